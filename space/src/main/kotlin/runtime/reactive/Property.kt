package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A value that changes over time: [forEach] gives the current value at once, then each change.
 */
interface Property<out T> : Source<T> {
    val value: T

    /**
     * The later values only, without the current one.
     */
    val changes: Source<T>

    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        // An ended lifetime gets neither the current value nor a subscription.
        if (lifetime.isTerminated) return
        // The current value comes first, then each change after it.
        sink(value)
        changes.forEach(lifetime, sink)
    }

    companion object {
        fun <T> createMutable(value: T): MutableProperty<T> = PropertyImpl(value)

        fun <T> create(value: T): Property<T> = ConstProperty(value)
    }
}
