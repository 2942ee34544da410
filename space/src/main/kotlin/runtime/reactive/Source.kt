package runtime.reactive

import libraries.coroutines.extra.Lifetime

typealias Consume<T> = (T) -> Unit

/**
 * A stream of values: [forEach] subscribes [sink] for as long as [lifetime] lasts.
 */
interface Source<out T> {
    fun forEach(lifetime: Lifetime, sink: (T) -> Unit)

    /**
     * [forEach] with the value that came before each one (null before the first).
     */
    fun forEachWithPrevious(lifetime: Lifetime, sink: (T?, T) -> Unit) {
        var previous: T? = null
        forEach(lifetime) { next ->
            sink(previous, next)
            previous = next
        }
    }
}
