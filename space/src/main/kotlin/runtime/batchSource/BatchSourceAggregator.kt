package runtime.batchSource

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList

/**
 * Merges the items of several batch sources into one list, a batch at a time ([more]).
 */
interface BatchSourceAggregator<out T : SortableItem> : Lifetimed {
    val elements: Property<RefComparableList<@UnsafeVariance T>>
    val hasMore: Property<Boolean>
    val hasHanging: Property<Boolean>
    val hasTerminatedProviders: Boolean
    val loadingItems: Property<Boolean>

    suspend fun more()
    suspend fun reset()
}
