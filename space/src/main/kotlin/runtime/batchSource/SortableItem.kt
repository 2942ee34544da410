package runtime.batchSource

/**
 * An item of a batch source: its [key] is unique within a list, its [weight] orders it among the
 * items of all sources (the higher, the earlier).
 */
interface SortableItem {
    val key: String
    /**
     * Compared across sources, so the weights of all sources must share one scale.
     */
    val weight: Int
}
