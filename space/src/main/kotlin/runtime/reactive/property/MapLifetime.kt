package runtime.reactive.property

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.runLifetimed
import runtime.reactive.Property

/**
 * [calc] of the current value of [p], followed for as long as [lifetime] lasts.
 */
fun <T, U> map(lifetime: Lifetime, p: Property<T>, calc: (T) -> U): Property<U> =
    lifetime.runLifetimed { map(p, calc) }

/**
 * [initial] until [calc] of the value of [p] has run, then its result for each new value; a result
 * computed for a value that has since changed is dropped.
 */
fun <T, U> Lifetimed.mapInit(p: Property<T>, initial: U, calc: suspend (T) -> U): Property<U> =
    mapInit(p, initial) { _: Lifetimed, value: T -> calc(value) }

/**
 * As the [mapInit] of one property, of the values of three.
 */
fun <T1, T2, T3, U> Lifetimed.mapInit(
    p1: Property<T1>,
    p2: Property<T2>,
    p3: Property<T3>,
    initial: U,
    calc: suspend (T1, T2, T3) -> U
): Property<U> =
    mapInit(p1, p2, p3, initial) { _: Lifetimed, v1: T1, v2: T2, v3: T3 -> calc(v1, v2, v3) }
