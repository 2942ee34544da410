package circlet.m2.contacts2

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * Turns one item of a list into an item of another list, for as long as its [lifetime] lasts: it is given its input
 * item and its neighbours' adapters (set by the mapped list), and shows its output item.
 */
abstract class XListItemAdapter<T, R>(override val lifetime: Lifetime) : Lifetimed {
    /**
     * Mutable so an item whose key stays gets its new value without a new adapter.
     */
    abstract val inputItem: MutableProperty<T>
    /**
     * Null at the list's ends and until set.
     */
    val previousItem: MutableProperty<XListItemAdapter<T, R>?> = mutableProperty(null)
    val nextItem: MutableProperty<XListItemAdapter<T, R>?> = mutableProperty(null)
    abstract val outputItem: Property<R>
}
