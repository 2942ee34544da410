package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * The values of the property that [calc] gives for each value of [p], [initial] until the first is there.
 */
fun <T, U> Lifetimed.flatMapInit(p: Property<out T>, initial: U, calc: (T) -> Property<U>): Property<U> =
    flatMapInit(p, initial) { _: Lifetimed, value: T -> calc(value) }
