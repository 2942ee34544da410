package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * A property holding [calc] of the given property's value, recalculated for each new value while
 * the lifetime lasts.
 */
fun <T, U> mapMutable(lifetimed: Lifetimed, p: Property<T>, calc: (T) -> U): Property<U> =
    lifetimed.computed { calc(p.live) }

/**
 * A mutable property holding [calc] of this property's value, set anew for each new value; in between it can be
 * changed by hand and notified again ([PropertyImpl.forceNotify]). It follows this property for as long as this
 * property's own subscribers are kept (the subscription is held by this property alone).
 */
fun <T, U> Property<T>.mapMutable(calc: (T) -> U): PropertyImpl<U> {
    // calc runs once now for the current value, then once per change.
    val result = PropertyImpl(calc(value))
    // The eternal lifetime never ends, so this subscription lasts as long as the source keeps its
    // subscribers.
    changes.forEach(Lifetime.Eternal) { result.value = calc(it) }
    return result
}

/**
 * A mutable property holding [calc] of [p]'s value, set anew for each new value while the lifetime lasts; in between
 * it can be changed by hand.
 */
fun <T, U> Lifetimed.mapMutable(p: Property<T>, calc: (T) -> U): MutableProperty<U> {
    val result = PropertyImpl(calc(p.value))
    // A value set by hand stays until p changes next; calc then overwrites it.
    p.changes.forEach(lifetime) { result.value = calc(it) }
    return result
}
