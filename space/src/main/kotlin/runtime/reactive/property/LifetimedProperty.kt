package runtime.reactive.property

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * A property together with the lifetime it was made under, so that properties derived from it
 * live as long.
 */
class LifetimedProperty<T>(val prop: Property<T>, override val lifetime: Lifetime) : Lifetimed, Property<T> by prop
