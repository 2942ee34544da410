/*
 * Builds new sources out of existing ones. Each operator returns an anonymous Source whose forEach
 * subscribes to the upstream under a lifetime. Stopping is done by terminating that lifetime, not
 * by a return value. take, takeWhile and awaitFirst nest a lifetime in the caller's and terminate
 * it to stop early. debounce and the Source-returning flatMap keep their state in locals of
 * forEach, so each subscriber gets its own pending job or inner subscription. The Property
 * overloads hand the work to the lifetimed map and flatMap of runtime.reactive.property.
 */
package runtime.reactive

import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.ui
import runtime.reactive.property.flatMap as flatMapLifetimed
import runtime.reactive.property.map as mapValues
import kotlin.coroutines.resume

// Operators of sources and properties whose calculations take the values only.

/**
 * The last value of each pause of [delayMs] (for each subscriber), in the UI context.
 */
fun <T> Source<T>.debounce(delayMs: Int): Source<T> = object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        // Each subscriber has at most one pending delivery. Every new value cancels the previous
        // job, so only a value followed by delayMs of silence reaches the sink. For example, with
        // values at 0 and 100 ms and delayMs 300, the first job is cancelled at 100 ms and the
        // second delivers at 400 ms.
        var pending: Job? = null
        this@debounce.forEach(lifetime) { value ->
            pending?.cancel()
            pending = launch(lifetime, ui, "debounce") {
                delay(delayMs)
                sink(value)
            }
        }
    }
}

/**
 * The first [count] values of the source (for each subscriber).
 */
fun <T> Source<T>.take(count: Int): Source<T> = object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        // A zero or negative count never subscribes to the upstream, so the sink gets nothing.
        if (count <= 0) return
        // Terminating this nested lifetime ends only the upstream subscription, not the caller's
        // lifetime.
        val taking = lifetime.nested()
        var taken = 0
        this@take.forEach(taking) {
            // The guard keeps the sink at exactly count values, whatever the upstream delivers
            // once the limit is reached.
            if (taken < count) {
                taken++
                sink(it)
                // The subscription is terminated after the sink call, so the last allowed value is
                // still delivered. With count 2, the second value is sunk and then the
                // subscription ends.
                if (taken == count) taking.terminate()
            }
        }
    }
}

/**
 * The source's values while [predicate] holds; with [inclusive] also the first value for which it fails. Each
 * subscriber is unsubscribed at that value.
 */
fun <T> Source<T>.takeWhile(inclusive: Boolean, predicate: (T) -> Boolean): Source<T> = object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        val taking = lifetime.nested()
        this@takeWhile.forEach(taking) {
            // Drops any value delivered after a failing value has already ended the subscription.
            if (taking.isTerminated) return@forEach
            if (predicate(it)) {
                sink(it)
            } else {
                // The failing value goes to the sink before termination, so it is seen exactly
                // once.
                if (inclusive) sink(it)
                taking.terminate()
            }
        }
    }
}

/**
 * The values of both sources.
 */
operator fun <T> Source<T>.plus(other: Source<T>): Source<T> = merge(this, other)

/**
 * The values of all [sources], as each gives them.
 */
fun <T> merge(vararg sources: Source<T>): Source<T> = sources.toList().merge()

fun <T> List<Source<T>>.merge(): Source<T> = object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        // Subscribes to each source in list order with the same lifetime and sink. Nothing is
        // shared between them, so values interleave as the sources emit, and the merged source
        // ends only with the lifetime.
        this@merge.forEach { it.forEach(lifetime, sink) }
    }
}

/**
 * Waits for the first value of the source (a property's current value); without a lifetime it waits as long as it takes.
 */
suspend fun <T> Source<T>.awaitFirst(lifetime: Lifetime = Lifetime.Eternal): T {
    // The subscription lives in this nested lifetime, and the finally block terminates it whether
    // the wait resumes, is cancelled or throws.
    val waiting = lifetime.nested()
    try {
        return suspendCancellableCoroutine { continuation ->
            this.forEach(waiting) {
                // Only the first value resumes the coroutine. Later values, or values after
                // cancellation, are ignored, since a continuation may be resumed only once.
                if (!waiting.isTerminated && continuation.isActive) {
                    continuation.resume(it)
                    waiting.terminate()
                }
            }
            // If the caller's lifetime ends before any value arrives, the nested lifetime's
            // termination cancels the continuation, and awaitFirst throws CancellationException.
            waiting.add { continuation.cancel() }
        }
    } finally {
        waiting.terminate()
    }
}

/**
 * The current values of the properties of [list].
 */
fun <T> Lifetimed.listMap(list: List<Property<T>>): Property<List<T>> = mapValues(list) { values -> values }

fun <T> refComparable(list: List<T>): RefComparableList<T> = list.refComparable()

/**
 * The property that [calc] picks for the current value of this one, for the lifetime of [lifetimed].
 */
fun <T, U> Property<T>.flatMap(lifetimed: Lifetimed, calc: (T) -> Property<U>): Property<U> =
    lifetimed.flatMapLifetimed(this) { calc(it) }

/**
 * The values of the source that [calc] picks for the current value of this property.
 */
fun <T, U> Property<T>.flatMap(calc: (T) -> Source<U>): Source<U> = object : Source<U> {
    override fun forEach(lifetime: Lifetime, sink: (U) -> Unit) {
        val inner = SequentialLifetimes(lifetime)
        // Each value of the property subscribes calc's source under a fresh lifetime from inner,
        // which is created in the subscriber's lifetime.
        this@flatMap.forEach(lifetime) { calc(it).forEach(inner.next(), sink) }
    }
}
