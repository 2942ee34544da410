package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * [calc] of the current value of [p], followed for as long as [lifetimed]'s lifetime lasts.
 */
fun <T, U> map(lifetimed: Lifetimed, p: Property<T>, calc: (T) -> U): Property<U> = lifetimed.map(p, calc)

/**
 * [calc] of the current values of [p1] and [p2], followed for as long as [lifetimed]'s lifetime lasts.
 */
fun <T1, T2, U> map(lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, calc: (T1, T2) -> U): Property<U> =
    lifetimed.map(p1, p2, calc)
