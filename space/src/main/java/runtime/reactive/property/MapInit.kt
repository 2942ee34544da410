/*
 * Builds properties that hold an initial value until a suspend calculation, launched on the Ui
 * dispatcher, writes its result. Each launch starts undispatched, so the calculation runs in the
 * caller's frame until its first suspension. The property-tracking forms relaunch the calculation
 * for each source value or change. A result is written only while the lifetime of its launch is
 * still active. The two-, three- and four-property forms delegate to the list form and cast values
 * back by position.
 */
package runtime.reactive.property

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.LazySequentialLifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.view

/**
 * Runs calc once, tied to this lifetime; until it returns, readers see initial.
 */
fun <T> Lifetimed.mapInit(initial: T, calc: suspend () -> T): MutableProperty<T> {
    val property = Property.createMutable(initial)
    lifetime.launch(Ui, start = CoroutineStart.UNDISPATCHED) {
        property.value = calc()
    }
    return property
}

fun <T, U> Lifetimed.mapInit(
        p: Property<T>,
        initial: U,
        calc: suspend (Lifetimed, value: T) -> U
): Property<U> {
    val property = Property.createMutable(initial)
    p.view(lifetime) { lt, value ->
        lt.launch(Ui, start = CoroutineStart.UNDISPATCHED) {
            val o = calc(lt, value)
            // Drops the result if lt ended while calc was suspended.
            if (!lt.isTerminated) property.value = o
        }
    }
    return property
}

fun <U> Lifetimed.mapInit(
        list: Collection<Property<Any?>>,
        init: U, calc: suspend (Lifetimed, List<Any?>) -> U
): Property<U> {

    // Current values indexed like list; changes overwrite slots in place and calc receives this
    // same list.
    val valueList = list.map { it.value }.toMutableList()

    val property = Property.createMutable(init)
    val lazySequentialLifetimed = LazySequentialLifetimed(lifetime)
    val launchCalc: (Lifetime) -> Job = { lt ->
        lt.launch(Ui, start = CoroutineStart.UNDISPATCHED) {
            // calc gets a lifetime from its own lazy sequence, not lt.
            val lifetimed = lazySequentialLifetimed.next()
            val result = calc(lifetimed, valueList)
            if (!lt.isTerminated) property.value = result
        }
    }
    // A terminated owner gets init back with nothing launched or subscribed.
    if (lifetime.isTerminated) return property
    val childSequence = SequentialLifetimes(lifetime)
    // First run uses the values read above.
    launchCalc(childSequence.next())
    list.forEachIndexed { index, p ->
        p.changes.forEach(lifetime) { value ->
            if (!lifetime.isTerminated) {
                valueList[index] = value
                // Each accepted change takes the next child lifetime and reruns calc with the
                // updated list.
                launchCalc(childSequence.next())
            }
        }
    }
    return property
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, U> Lifetimed.mapInit(
        p1: Property<T1>,
        p2: Property<T2>,
        init: U,
        calc: suspend (Lifetimed, T1, T2) -> U
): Property<U> =
        mapInit(listOf(p1, p2), init) { lt, values -> calc(lt, values[0] as T1, values[1] as T2) }

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, U> Lifetimed.mapInit(
        p1: Property<T1>,
        p2: Property<T2>,
        p3: Property<T3>,
        init: U,
        calc: suspend (Lifetimed, T1, T2, T3) -> U
): Property<U> =
        mapInit(listOf(p1, p2, p3), init) { lt, values -> calc(lt, values[0] as T1, values[1] as T2, values[2] as T3) }

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, U> Lifetimed.mapInit(
        p1: Property<T1>,
        p2: Property<T2>,
        p3: Property<T3>,
        p4: Property<T4>,
        init: U,
        calc: suspend (Lifetimed, T1, T2, T3, T4) -> U
): Property<U> =
        mapInit(listOf(p1, p2, p3, p4), init) { lt, values -> calc(lt, values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4) }
