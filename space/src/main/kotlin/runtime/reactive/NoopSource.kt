package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A source that never gives a value.
 */
object NoopSource : Source<Nothing> {
    /**
     * The sink is never called and nothing is kept, whatever the lifetime.
     */
    override fun forEach(lifetime: Lifetime, sink: (Nothing) -> Unit) = Unit
}
