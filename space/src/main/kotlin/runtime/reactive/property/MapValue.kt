package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.computed
import runtime.reactive.mapMutable

/**
 * A property holding [calc] of the given property's value, recalculated while this lifetime lasts.
 */
fun <T, U> Lifetimed.map(p: Property<T>, calc: (T) -> U): Property<U> = mapMutable(this, p, calc)

/**
 * The result keeps the same lifetime, so further maps on it are made under that lifetime too.
 */
fun <T, R> LifetimedProperty<T>.map(calc: (T) -> R): LifetimedProperty<R> = LifetimedProperty(lifetime.map(prop, calc), lifetime)

/**
 * Receiver-first form of Lifetimed.map, so the call can chain from the property.
 */
fun <T, U> Property<T>.map(lifetime: Lifetimed, calc: (T) -> U): Property<U> = lifetime.map(this, calc)

/**
 * A property holding [calc] of the values of both properties, recalculated while this lifetime lasts.
 */
fun <T1, T2, U> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, calc: (T1, T2) -> U): Property<U> = computed { calc(p1.live, p2.live) }

/**
 * As the two-property map, over three properties.
 */
fun <T1, T2, T3, U> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, calc: (T1, T2, T3) -> U): Property<U> =
    computed { calc(p1.live, p2.live, p3.live) }

/**
 * As the two-property map, over four properties.
 */
fun <T1, T2, T3, T4, U> Lifetimed.map(
    p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>,
    calc: (T1, T2, T3, T4) -> U
): Property<U> =
    computed { calc(p1.live, p2.live, p3.live, p4.live) }

/**
 * As the two-property map, over six properties.
 */
fun <T1, T2, T3, T4, T5, T6, U> Lifetimed.map(
    p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, p5: Property<T5>, p6: Property<T6>,
    calc: (T1, T2, T3, T4, T5, T6) -> U
): Property<U> =
    computed { calc(p1.live, p2.live, p3.live, p4.live, p5.live, p6.live) }

/**
 * A property holding [calc] of the values of all properties of [list].
 */
fun <T, U> Lifetimed.map(list: Collection<Property<T>>, calc: (List<T>) -> U): Property<U> = computed { calc(list.map { it.live }) }
