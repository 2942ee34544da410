package runtime.reactive

import libraries.coroutines.extra.Lifetime

typealias Consume<T> = (T) -> Unit

/**
 * A stream of values: [forEach] subscribes [sink] for as long as [lifetime] lasts.
 */
interface Source<out T> {
    fun forEach(lifetime: Lifetime, sink: (T) -> Unit)
}
