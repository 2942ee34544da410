package runtime.batchSource

/**
 * The provider of one section of a sectioned list.
 */
interface WeightedBatchSourceProvider<TItem : SortableItem, TCursor> : BatchSourceProvider<TItem, TCursor> {
    /**
     * Providers are grouped by this value's equality, one SectionAggregator per distinct section.
     */
    val section: SectionModel
}
