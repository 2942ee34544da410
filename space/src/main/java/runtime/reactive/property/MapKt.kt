package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LazySequentialLifetimed
import runtime.reactive.Property
import runtime.reactive.mapMutable

/**
 * Processes the value of the property with the passed [calc].
 * lifetime Lifetimed of the binding; when this Lifetime is terminated, the binding is terminated as well.
 * p Property to process
 * calc Pure transformation function
 **/
fun <T, U> Lifetimed.map(p: Property<T>, calc: (Lifetimed, T) -> U): Property<U> {
    // One lifetime sequence per binding: every recomputation of calc receives the next lifetime
    // from it, bounded by this binding's lifetime.
    val childSequence = LazySequentialLifetimed(lifetime)
    // mapMutable re-runs the lambda for each value of p, so calc is called once per value with a
    // fresh lifetime.
    return mapMutable(this, p) { calc(childSequence.next(), it) }
}

/**
 * Processes the value of the property with the passed [calc].
 * lifetime Lifetimed of the binding; when this Lifetime is terminated, the binding is terminated as well.
 * calc Pure transformation function
 **/
fun <T, U> Property<T>.map(lifetime: Lifetimed, calc: (Lifetimed, T) -> U) = lifetime.map(this, calc)

/// Processes the value of the property with the passed function.
/// calc Pure transformation function
fun <T, R> LifetimedProperty<T>.map(calc: (Lifetimed, T) -> R): LifetimedProperty<R> = LifetimedProperty(map(prop, calc), lifetime)


/**
 * Combines the [list] of properties into the single property according to the [calc]
 * lifetime `Lifetimed` of the binding; when this Lifetime is terminated, the binding is terminated as well.
 */
fun <T, U> Lifetimed.map(list: Collection<Property<T>>, calc: (Lifetimed, List<T>) -> U): Property<U> {
    // Snapshot of every source's current value, in the order of list; each change overwrites only
    // its own index, so calc always sees the latest value of every source. An empty list yields
    // one calc over an empty list and no subscriptions.
    val valueList = list.map { it.value }.toMutableList()
    // Each calc call gets the next lifetime from this sequence, one per computed value, so
    // anything calc binds to its lifetime belongs to that computation only.
    val sequentialLifetimed = LazySequentialLifetimed(lifetime)
    val property = Property.createMutable(calc(sequentialLifetimed.next(), valueList))
    // Once the lifetime has ended, the property keeps its initial value and no source is
    // subscribed, so later changes to the sources are never seen.
    if (lifetime.isTerminated) return property
    list.forEachIndexed { index, p ->
        p.changes.forEach(lifetime) { value ->
            if (!lifetime.isTerminated) {
                // The index ties the change to the position of its source, so a source that occurs
                // twice in list updates only its own slot.
                valueList[index] = value
                // The same mutable valueList is handed to calc on every run, so calc must not keep
                // a reference to it; a later change will modify it in place.
                property.value = calc(sequentialLifetimed.next(), valueList)
            }
        }
    }
    return property
}

/**
 * Combines the two properties [p1] and [p2] into the single property according to the [calc]
 * lifetime `Lifetimed` of the binding; when this Lifetime is terminated, the binding is terminated as well.
 */
fun <T1, T2, U> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, calc: (Lifetimed, T1, T2) -> U) : Property<U> {
    // Values come back in the order listed, so values[0] is p1 and values[1] is p2; the casts hold
    // because of that order.
    return map(listOf(p1, p2)) { childLifetime, values ->
        @Suppress("UNCHECKED_CAST")
        calc(childLifetime, values[0] as T1, values[1] as T2)
    }
}
/** Combines this property with [p1] according to the [calc], bound to this property's lifetime. */
fun <T, T1, R> LifetimedProperty<T>.combineWith(p1: Property<T1>, calc: (Lifetimed, T, T1) -> R) : LifetimedProperty<R> {
    // The result shares this property's lifetime; this property's value is passed to calc as the
    // first argument.
    return LifetimedProperty(map(prop, p1, calc), lifetime)
}


/**
 * Combines the three properties [p1], [p2], and [p3] into the single property according to the [calc]
 * lifetime `Lifetimed` of the binding; when this Lifetime is terminated, the binding is terminated as well.
 */
fun <T1, T2, T3, U> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, calc: (Lifetimed, T1, T2, T3) -> U) : Property<U> {
    // The three values are read back by position, so the order in listOf must match the casts
    // below.
    return map(listOf(p1, p2, p3)) { childLifetime, values ->
        @Suppress("UNCHECKED_CAST")
        calc(childLifetime, values[0] as T1, values[1] as T2, values[2] as T3)
    }
}
/**
 * Combines this property with p1 and p2, bound to this property's lifetime.
 */
fun <T, T1, T2, R> LifetimedProperty<T>.combineWith(p1: Property<T1>,p2: Property<T2>, calc: (Lifetimed, T, T1, T2) -> R) : LifetimedProperty<R> {
    return LifetimedProperty(map(prop, p1, p2, calc), lifetime)
}


/**
 * Combines the four properties [p1], [p2], [p3], and [p4] into the single property according to the [calc]
 * lifetime `Lifetimed` of the binding; when this Lifetime is terminated, the binding is terminated as well.
 */
fun <T1, T2, T3, T4, U> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, calc: (Lifetimed, T1, T2, T3, T4) -> U) : Property<U> {
    return map(listOf(p1, p2, p3, p4)) { childLifetime, values ->
        @Suppress("UNCHECKED_CAST")
        calc(childLifetime, values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4)
    }
}
/**
 * Combines this property with p1 to p3, bound to this property's lifetime.
 */
fun <T, T1, T2, T3, R> LifetimedProperty<T>.combineWith(
    p1: Property<T1>,
    p2: Property<T2>,
    p3: Property<T3>,
    calc: (Lifetimed, T, T1, T2, T3) -> R
) : LifetimedProperty<R> {
    return LifetimedProperty(map(prop, p1, p2, p3, calc), lifetime)
}


/**
 * Combines the five properties [p1], [p2], [p3], [p4], and [p5] into the single property according to the [calc]
 * lifetime `Lifetimed` of the binding; when this Lifetime is terminated, the binding is terminated as well.
 */
fun <T1, T2, T3, T4, T5, U> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, p5: Property<T5>, calc: (Lifetimed, T1, T2, T3, T4, T5) -> U) : Property<U> {
    return map(listOf(p1, p2, p3, p4, p5)) { childLifetime, values ->
        @Suppress("UNCHECKED_CAST")
        calc(childLifetime, values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5)
    }
}
/**
 * Combines this property with p1 to p4, bound to this property's lifetime.
 */
fun <T, T1, T2, T3, T4, R> LifetimedProperty<T>.combineWith(
    p1: Property<T1>,
    p2: Property<T2>,
    p3: Property<T3>,
    p4: Property<T4>,
    calc: (Lifetimed, T, T1, T2, T3, T4) -> R
) : LifetimedProperty<R> {
    return LifetimedProperty(map(prop, p1, p2, p3, p4, calc), lifetime)
}


/**
 * Combines the six properties [p1], [p2], [p3], [p4], [p5], and [p6] into the single property according to the [calc]
 * lifetime `Lifetimed` of the binding; when this Lifetime is terminated, the binding is terminated as well.
 */
fun <T1, T2, T3, T4, T5, T6, U> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, p5: Property<T5>, p6: Property<T6>, calc: (Lifetimed, T1, T2, T3, T4, T5, T6) -> U) : Property<U> {
    return map(listOf(p1, p2, p3, p4, p5, p6)) { childLifetime, values ->
        @Suppress("UNCHECKED_CAST")
        calc(childLifetime, values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5, values[5] as T6)
    }
}
/**
 * Combines this property with p1 to p5, bound to this property's lifetime.
 */
fun <T, T1, T2, T3, T4, T5, R> LifetimedProperty<T>.combineWith(
    p1: Property<T1>,
    p2: Property<T2>,
    p3: Property<T3>,
    p4: Property<T4>,
    p5: Property<T5>,
    calc: (Lifetimed, T, T1, T2, T3, T4, T5) -> R
) : LifetimedProperty<R> {
    return LifetimedProperty(map(prop, p1, p2, p3, p4, p5, calc), lifetime)
}

/**
 * Combines the seven properties [p1], [p2], [p3], [p4], [p5], [p6], and [p7] into the single property according to the [calc]
 * lifetime `Lifetimed` of the binding; when this Lifetime is terminated, the binding is terminated as well.
 */
fun <T1, T2, T3, T4, T5, T6, T7, U> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, p5: Property<T5>, p6: Property<T6>, p7: Property<T7>, calc: (Lifetimed, T1, T2, T3, T4, T5, T6, T7) -> U) : Property<U> {
    return map(listOf(p1, p2, p3, p4, p5, p6, p7)) { childLifetime, values ->
        @Suppress("UNCHECKED_CAST")
        calc(childLifetime, values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5, values[5] as T6, values[6] as T7)
    }
}


/**
 * Combines the eight properties [p1], [p2], [p3], [p4], [p5], [p6], [p7], and [p8] into the single property according to the [calc]
 * lifetime `Lifetimed` of the binding; when this Lifetime is terminated, the binding is terminated as well.
 */
fun <T1, T2, T3, T4, T5, T6, T7, T8, U> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, p5: Property<T5>, p6: Property<T6>, p7: Property<T7>, p8: Property<T8>, calc: (Lifetimed, T1, T2, T3, T4, T5, T6, T7, T8) -> U) : Property<U> {
    return map(listOf(p1, p2, p3, p4, p5, p6, p7, p8)) { childLifetime, values ->
        @Suppress("UNCHECKED_CAST")
        calc(childLifetime, values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5, values[5] as T6, values[6] as T7, values[7] as T8)
    }
}


/**
 * Combines the nine properties [p1], [p2], [p3], [p4], [p5], [p6], [p7], [p8], and [p9] into the single property according to the [calc]
 * lifetime `Lifetimed` of the binding; when this Lifetime is terminated, the binding is terminated as well.
 */
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, U> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, p3: Property<T3>, p4: Property<T4>, p5: Property<T5>, p6: Property<T6>, p7: Property<T7>, p8: Property<T8>, p9: Property<T9>, calc: (Lifetimed, T1, T2, T3, T4, T5, T6, T7, T8, T9) -> U) : Property<U> {
    return map(listOf(p1, p2, p3, p4, p5, p6, p7, p8, p9)) { childLifetime, values ->
        @Suppress("UNCHECKED_CAST")
        calc(childLifetime, values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5, values[5] as T6, values[6] as T7, values[7] as T8, values[8] as T9)
    }
}
