package runtime.reactive

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch

// Operators of sources and properties.

fun <T, R> Source<T>.map(transform: (T) -> R): Source<R> = object : Source<R> {
    override fun forEach(lifetime: Lifetime, sink: (R) -> Unit) = this@map.forEach(lifetime) { sink(transform(it)) }
}

fun <T, R> Property<T>.map(transform: (T) -> R): Property<R> = object : Property<R> {
    // Computed on each read, not cached; transform runs every time.
    override val value: R get() = transform(this@map.value)
    // A new mapped source on each read; transform runs per subscriber and per value.
    override val changes: Source<R> get() = this@map.changes.map(transform)
}

fun <T, R> Source<T>.mapNotNull(transform: (T) -> R?): Source<R> = object : Source<R> {
    // Null results are dropped, so a null from transform never reaches the sink.
    override fun forEach(lifetime: Lifetime, sink: (R) -> Unit) = this@mapNotNull.forEach(lifetime) { transform(it)?.let(sink) }
}

fun <T> Source<T>.filter(predicate: (T) -> Boolean): Source<T> = object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) = this@filter.forEach(lifetime) { if (predicate(it)) sink(it) }
}

fun <T : Any> Source<T?>.filterNotNull(): Source<T> = object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) = this@filterNotNull.forEach(lifetime) { if (it != null) sink(it) }
}

/**
 * Fires Unit for each value of the source.
 */
fun <T> Source<T>.unitSource(): Source<Unit> = map { }

/**
 * The source without its first [count] values (for each subscriber).
 */
fun <T> Source<T>.skip(count: Int): Source<T> = object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        var skipped = 0
        // Example with count 2: a, b, c, d gives c and d.
        this@skip.forEach(lifetime) { if (skipped < count) skipped++ else sink(it) }
    }
}

fun <T, K> Source<T>.distinctUntilChanged(key: (T) -> K): Source<T> = object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        // None at the start, so the first value always passes.
        var last: Maybe<K> = Maybe.None
        this@distinctUntilChanged.forEach(lifetime) {
            val k = key(it)
            // Compared by key with equals; a value is dropped only when its key equals the
            // previous one's.
            if (last != Maybe.Just(k)) {
                last = Maybe.Just(k)
                sink(it)
            }
        }
    }
}

fun <T> Source<T>.distinctUntilChanged(): Source<T> = distinctUntilChanged { it }

/**
 * At most one value per [periodMs]: the last one of the period, in [context].
 */
fun <T> Source<T>.throttle(context: CoroutineContext, periodMs: Long): Source<T> = object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        // Holds the latest value; earlier values of the same period are overwritten.
        var pending: Maybe<T> = Maybe.None
        var scheduled = false
        this@throttle.forEach(lifetime) { value ->
            pending = Maybe.Just(value)
            if (!scheduled) {
                // At most one timer per period; values that come meanwhile only replace pending.
                scheduled = true
                launch(lifetime, context, "throttle") {
                    delay(periodMs)
                    scheduled = false
                    (pending as? Maybe.Just)?.let { sink(it.value) }
                    pending = Maybe.None
                }
            }
        }
    }
}

fun <T> Source<T>.throttle(context: CoroutineContext, periodMs: Int): Source<T> = throttle(context, periodMs.toLong())

/**
 * Keeps [target] set to [transform] of each value of [source].
 */
fun <T, R> Lifetimed.mapTo(source: Source<T>, target: MutableProperty<R>, transform: (T) -> R) {
    source.forEach(lifetime) { target.value = transform(it) }
}

/**
 * Calls [handler] with each value of the property and a lifetime that lasts until the next value.
 */
fun <T> Source<T>.view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    val lifetimes = SequentialLifetimes(lifetime)
    // Each value ends the lifetime handed out with the one before it.
    forEach(lifetime) { handler(lifetimes.next(), it) }
}

