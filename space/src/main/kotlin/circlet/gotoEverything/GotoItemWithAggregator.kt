package circlet.gotoEverything

import runtime.batchSource.SortableItem
import runtime.batchSource.sectionedAggregator.SectionAggregator

/**
 * An item of the search dialog's sectioned list with the aggregator of its section, through which the list
 * expands the section ([SectionAggregator.expandSection]); its key and weight are the item's.
 */
class GotoItemWithAggregator(
    val item: SortableItem,
    val aggregator: SectionAggregator<SortableItem>
) : SortableItem {
    /**
     * Key and weight are read from the wrapped item on each access, so the wrapper sorts exactly
     * as the item does.
     */
    override val key: String get() = item.key
    override val weight: Int get() = item.weight

    /**
     * The section's key is printed too, so the same item under two sections prints apart.
     */
    override fun toString(): String = "GotoItemWithAggregator($item, ${aggregator.section.key})"
}
