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
