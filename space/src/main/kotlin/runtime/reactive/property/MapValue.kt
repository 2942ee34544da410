package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.mapMutable

/**
 * A property holding [calc] of the given property's value, recalculated while this lifetime lasts.
 */
fun <T, U> Lifetimed.map(p: Property<T>, calc: (T) -> U): Property<U> = mapMutable(this, p, calc)

fun <T, R> LifetimedProperty<T>.map(calc: (T) -> R): LifetimedProperty<R> = LifetimedProperty(lifetime.map(prop, calc), lifetime)
