package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * The running fold of the source (for each subscriber): [initial] first, then each value folded into the last result
 * by [operation].
 */
fun <T, R> Source<T>.scan(initial: R, operation: (R, T) -> R): Source<R> = object : Source<R> {
    override fun forEach(lifetime: Lifetime, sink: (R) -> Unit) {
        var acc = initial
        // initial is sent to the sink on subscribing, before any value of the source.
        sink(acc)
        this@scan.forEach(lifetime) { value ->
            acc = operation(acc, value)
            sink(acc)
        }
    }
}

/**
 * [transform] of the latest values of both sources, each time either gives a value once both have given one.
 */
fun <A, B, R> combineLatest(first: Source<A>, second: Source<B>, transform: (A, B) -> R): Source<R> = object : Source<R> {
    override fun forEach(lifetime: Lifetime, sink: (R) -> Unit) {
        var a: Maybe<A> = Maybe.None
        var b: Maybe<B> = Maybe.None
        // Nothing is sent until both sources have given a value.
        fun emit() {
            val x = a
            val y = b
            if (x is Maybe.Just && y is Maybe.Just) sink(transform(x.value, y.value))
        }
        first.forEach(lifetime) {
            // Keeps only the latest; an earlier value of the same source is replaced.
            a = Maybe.Just(it)
            emit()
        }
        second.forEach(lifetime) {
            b = Maybe.Just(it)
            emit()
        }
    }
}

/**
 * Each value of the source (for each subscriber) with the one before it, null for the first.
 */
fun <T> Source<T>.scanPreviousToCurrent(): Source<Pair<T?, T>> = object : Source<Pair<T?, T>> {
    override fun forEach(lifetime: Lifetime, sink: (Pair<T?, T>) -> Unit) {
        var previous: T? = null
        this@scanPreviousToCurrent.forEach(lifetime) { value ->
            val pair = previous to value
            // Example: a, b gives (null, a), then (a, b).
            previous = value
            sink(pair)
        }
    }
}

/**
 * The pair of the latest values of both sources, each time either gives a value once both have given one.
 */
fun <A, B> combineLatest(first: Source<A>, second: Source<B>): Source<Pair<A, B>> = combineLatest(first, second) { a, b -> a to b }
