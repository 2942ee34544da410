package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * A property whose value is calculated from the properties it reads live; it is calculated again
 * whenever one of them changes, for as long as its lifetime lasts.
 */
interface Computed<T> : Property<T>

fun <T> Lifetimed.computed(calculateValue: XTrackableLifetimed.() -> T): Computed<T> =
    ComputedImpl(lifetime, calculateValue)

fun <T> Lifetimed.computedWithPrevious(calculateValue: XTrackableLifetimed.(Maybe<T>) -> T): Computed<T> {
    /**
     * None until the first calculation; afterwards, the last value calculated.
     */
    var previous: Maybe<T> = Maybe.None
    return computed { calculateValue(previous).also { previous = Maybe.Just(it) } }
}

private class ComputedImpl<T>(
    private val lifetime: Lifetime,
    private val calculateValue: XTrackableLifetimed.() -> T
) : Computed<T> {
    /**
     * Each calculation takes a new lifetime from lifetimes.
     */
    private val lifetimes = SequentialLifetimes(lifetime)
    /**
     * Calculated once when the property is made.
     */
    private val property: PropertyImpl<T> = PropertyImpl(calculate())

    private fun calculate(): T {
        val next = lifetimes.next()
        // Reads made during the calculation are tracked; a change to any of them calls
        // recalculate.
        return CellTracker.frameUpdates(next, { recalculate() }) {
            XTrackableLifetimed(next).calculateValue()
        }
    }

    private fun recalculate() {
        // After lifetime ends, changes are ignored and the value stays at the last one calculated.
        if (!lifetime.isTerminated) property.value = calculate()
    }

    override val value: T get() = property.value
    override val changes: Source<T> get() = property.changes
}
