package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * Subscribes [sink] to [source] for this lifetime. Each value gets a lifetime of its own, the
 * receiver of [sink], which ends when the next value comes or this lifetime ends.
 */
fun <T> Lifetimed.forEach(source: Source<T>, sink: Lifetimed.(T) -> Unit) {
    val valueLifetimes = SequentialLifetimes(lifetime)
    source.forEach(lifetime) { value ->
        val valueLifetime = valueLifetimes.next()
        object : Lifetimed {
            override val lifetime = valueLifetime
        }.sink(value)
    }
}
