package runtime.x.list

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.x.primitives.IterableNavigationActions

/**
 * The view model of a list: the view models of its items in order, the current one, and keyboard navigation
 * through them.
 */
interface ListVM<out TItemVM> : Lifetimed {
    val items: Property<List<TItemVM>>

    /**
     * Null means no item is current.
     */
    val current: Property<TItemVM?>

    val navigation: IterableNavigationActions
}

/**
 * What a list item's view model has whatever its item's type: its key, whether it is the list's current item,
 * and making it current or focusing it. Its first component is the item it shows.
 */
interface ListItemVMBase {
    val key: String

    val isCurrent: Property<Boolean>

    fun makeCurrent()

    fun focus()

    /**
     * Lets an item be destructured as val (value) = item; ListItemVM narrows the type to its T.
     */
    operator fun component1(): Any?
}

/**
 * The view model of one item of a list, showing [value].
 */
interface ListItemVM<out T> : ListItemVMBase {
    val value: T

    override operator fun component1(): T = value
}
