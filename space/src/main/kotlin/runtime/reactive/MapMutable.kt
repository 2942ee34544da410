package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * A property holding [calc] of the given property's value, recalculated for each new value while
 * the lifetime lasts.
 */
fun <T, U> mapMutable(lifetimed: Lifetimed, p: Property<T>, calc: (T) -> U): Property<U> =
    lifetimed.computed { calc(p.live) }
