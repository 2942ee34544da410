package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A property that never changes.
 */
class ConstProperty<T>(override val value: T) : Property<T> {
    override val changes: Source<T> get() = NoopSource

    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        // An ended lifetime gets no value; a live one gets the value exactly once.
        if (!lifetime.isTerminated) sink(value)
    }

    override fun toString(): String = "ConstProperty($value)"
}
