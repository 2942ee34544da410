/*
 * The update source's own values are never used here; each update only triggers a fresh call to
 * the calculation.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Always calculates property value on demand.
 */
class StatelessProperty<T>(
    private val updates: Source<*>,
    val calculateValue: () -> T,
) : Property<T> {
    override val value: T get() = calculateValue()
    override val changes: Source<T> get() = updates.map { calculateValue() }

    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        // Subscribers get the current value at once, before any update arrives.
        sink(value)
        updates.forEach(lifetime) { sink(value) }
    }
}
