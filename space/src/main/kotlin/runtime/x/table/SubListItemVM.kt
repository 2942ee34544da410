package runtime.x.table

import runtime.reactive.Property
import runtime.x.list.ListItemVM
import runtime.x.list.ListVM

/**
 * An item of a list of lists: an item with a list of its own.
 */
interface ItemWithSubItems<TChild> {
    val children: Property<List<TChild>>
}

/**
 * A line of a list of lists: its item, and the view models of the item's children.
 */
interface SubListItemVM<TItem, TChild> : ListItemVM<TItem> {
    /**
     * The children's view models. Their current item is the position that ListOfListNavigation
     * moves within a line.
     */
    val cells: ListVM<ListItemVM<TChild>>
}
