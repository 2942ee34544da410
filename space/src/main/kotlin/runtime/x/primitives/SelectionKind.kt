package runtime.x.primitives

import runtime.reactive.MutableProperty

/**
 * How the items of a list are selected.
 */
sealed class SelectionKind<TItem> {
    /**
     * Several items at once ([selected]), moved through by [navigation].
     */
    class Multiple<TItem>(
        val selected: MutableProperty<List<TItem>>,
        val navigation: IterableSelectionNavigation<TItem>,
    ) : SelectionKind<TItem>()
}

/**
 * Moves a selection through the items of a list.
 */
interface IterableSelectionNavigation<TItem>
