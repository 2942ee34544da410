package circlet.advancedSearch

import runtime.batchSource.SortableItem

/**
 * An item of a full-text search batch while the batch is sorted: the [item] with the hit's
 * [score] and [subScore] from the service.
 */
class TransitionalItem<T : SortableItem>(
    val item: T,
    val score: Double,
    val subScore: Int,
) : SortableItem {
    /**
     * Key and weight are the wrapped item's, so the wrapper sorts exactly where the item would.
     */
    override val key: String get() = item.key
    override val weight: Int get() = item.weight
}
