package runtime.batchSource

import runtime.reactive.Property
import runtime.reactive.Source

/**
 * A source of items read one at a time: [peek] shows the next item, [pop] takes it.
 */
interface BatchSource<out T> {
    val hasMore: Property<Boolean>
    /**
     * True while the source does not answer in time.
     */
    val hanging: Property<Boolean>
    val loadingItems: Property<Boolean>
    /** Fires the batch size to read again when a source that was hanging gets items. */
    val resurrected: Source<Int>
    val updated: Source<Unit>
    /** A local source is read before the others. */
    val local: Boolean
    val terminated: Boolean

    fun reset()
    fun reload(batch: Int)
    /**
     * May suspend while loading; null when there is no next item.
     */
    suspend fun peek(): T?
    fun pop(): T
}
