/*
 * Builds a two-level list view model, lines that each hold a child list, around one shared current
 * cell: a pair of line and optional child, or null. currentItem and currentField are two-way views
 * onto that cell. Both focus groups derive from one focus group over it, so focus or selection at
 * either level rewrites the same pair. An effect resets the cell when its line or child leaves the
 * data.
 */
package runtime.x.table

import libraries.coroutines.extra.Lifetimed
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.bindMutableProperty
import runtime.reactive.effect
import runtime.reactive.mutableProperty
import runtime.x.list.ListVM
import runtime.x.list.listVM
import runtime.x.primitives.DerivedFocusGroup
import runtime.x.primitives.FocusGroupImpl
import runtime.x.primitives.IterableNavigationActions
import runtime.x.primitives.NavigationIterator
import runtime.x.primitives.NavigationIteratorImpl

private val log: KLogger = KLoggers.logger { "UI/listOfList.kt" }

fun <TItem : ItemWithSubItems<TChild>, TChild> Lifetimed.listOfListVM(
    items: Property<List<TItem>>,
    keyFn: (TItem) -> String,
    childKeyFn: (TChild) -> String,
): ListVM<SubListItemVM<TItem, TChild>> {

    // Starts as null, and falls back to null when its line or child disappears.
    val currentCell = lifetime.currentSubListItemMutable(items)

    // focus group for complete lines
    val focusGroup = FocusGroupImpl(lifetime, currentCell)
    // Focusing a whole line sets the cell to that line with no child.
    val linesFocusGroup = DerivedFocusGroup(focusGroup) { item: TItem -> item to null }
    val currentItem = currentItem(currentCell)

    return listVM(
        items,
        keyFn,
        currentItem,
        linesFocusGroup,
        listOfListNavigation()
    ) { item ->
        val fieldsFocusGroup = DerivedFocusGroup(focusGroup) { field: TChild -> item.value to field }
        val currentField = currentField(currentCell, item.value)

        val children = item.value.children
        val cellVMs = listVM(
            children,
            childKeyFn,
            currentField,
            fieldsFocusGroup
        ) { it }

        SubListItemVMImpl(cellVMs, item)
    }
}

fun <TItem : SubListItemVM<*, *>> listOfListNavigation(canLeave: Boolean = false): (items: Property<List<TItem>>, currentItem: MutableProperty<TItem?>) -> Pair<NavigationIterator<TItem>, IterableNavigationActions> {
    return { items, currentItem ->
        val iterator = NavigationIteratorImpl({ items.value })
        iterator to ListOfListNavigation(iterator, currentItem, canLeave)
    }
}

private fun <TItem : ItemWithSubItems<*>, TPosition : Pair<TItem, *>?> Lifetimed.currentSubListItemMutable(
    originalItems: Property<List<TItem>>,
    initial: (List<TItem>) -> TPosition,
): MutableProperty<TPosition> {
    return mutableProperty(
        initial(originalItems.value)
    ).also { currentCell ->

        effect {
            // A null cell has nothing to check. The .live reads subscribe the effect to the cell
            // and the line list, and to that line's children only while a child is set.
            val (currentItem, currentField) = currentCell.live ?: return@effect
            val containsCurrentItem = currentItem in originalItems.live
            val containsCurrentField = currentField == null || currentField in currentItem.children.live
            if (!containsCurrentItem || !containsCurrentField) {
                // Example with the null default used here: the cell is (A, f), and f is removed
                // from A's children while A stays. The child check fails, initial gives null, the
                // let block is skipped, and the cell becomes null rather than (A, null).
                currentCell.value = initial(originalItems.value)
                    ?.let { (defItem, defField) ->

                        // reuse current item/field if they are valid
                        val item = if (containsCurrentItem) currentItem else defItem
                        val field = if (containsCurrentField) currentField else defField
                        item to field
                    }
                    .let {
                        @Suppress("UNCHECKED_CAST")
                        it as TPosition
                    }
            }

        }
    }
}

private fun <TItem : ItemWithSubItems<TChild>, TChild> Lifetimed.currentSubListItemMutable(
    originalItems: Property<List<TItem>>,
): MutableProperty<Pair<TItem, TChild?>?> {
    @Suppress("RemoveExplicitTypeArguments")
    return currentSubListItemMutable<TItem, Pair<TItem, TChild?>?>(originalItems) { null }
}

// the field is only current while its item is the current one
private fun <TItem : ItemWithSubItems<TChild>, TChild> currentField(
    currentCell: MutableProperty<Pair<TItem, TChild?>?>,
    item: TItem,
): MutableProperty<TChild?> = currentCell.bindMutableProperty {
    // Yields the child only while this line equals the cell's line, so every other line sees null.
    get { current ->
        current?.let { (currentItem, currentField) ->
            currentField.takeIf { currentItem == item }
        }
    }
    // Setting a child, or null, also makes this line the current one.
    set { item to it }
}

private fun <TChild, TItem : ItemWithSubItems<TChild>> currentItem(
    currentCell: MutableProperty<Pair<TItem, TChild?>?>,
): MutableProperty<TItem?> {
    return currentCell.bindMutableProperty {
        get { current -> current?.first }
        // Choosing a line clears the child, and choosing null clears the whole cell.
        set { item -> item?.let { it to null } }
    }
}
