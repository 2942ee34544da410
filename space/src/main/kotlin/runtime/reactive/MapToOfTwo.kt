package runtime.reactive

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.property.map

/**
 * Keeps [target] set to [transform] of the values of [source1] and [source2], whenever either changes.
 */
fun <T1, T2, R> Lifetimed.mapTo(source1: Property<T1>, source2: Property<T2>, target: MutableProperty<R>, transform: (T1, T2) -> R) {
    // The combined property changes with either source; identity copies it into target.
    mapTo(map(source1, source2, transform), target) { it }
}
