package circlet.m2.contacts2

import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * Turns one item of a list into an item of another list: it is given its input item and its neighbours' adapters,
 * and shows its output item.
 */
interface XListItemAdapter<T, R> {
    val inputItem: MutableProperty<T>
    val previousItem: MutableProperty<XListItemAdapter<T, R>?>
    val nextItem: MutableProperty<XListItemAdapter<T, R>?>
    val outputItem: Property<R>
}
