package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * Subscribes [sink] to [source] for this lifetime.
 */
fun <T> Lifetimed.forEach(source: Source<T>, sink: (T) -> Unit) = source.forEach(lifetime, sink)
