package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList

/**
 * Merges the items of several batch sources into one list, a batch at a time ([more]).
 */
interface BatchSourceAggregator<out T : SortableItem> : Lifetimed {
    /**
     * Lets the covariant T appear inside RefComparableList; the property is only read, so no other
     * T gets in.
     */
    val elements: Property<RefComparableList<@UnsafeVariance T>>
    val hasMore: Property<Boolean>
    val hasHanging: Property<Boolean>
    val hasTerminatedProviders: Boolean
    val loadingItems: Property<Boolean>

    /**
     * Each call shows batch more items, 30 unless the factory was given another size.
     */
    suspend fun more()
    suspend fun reset()
}

/**
 * An aggregator of [sources] that shows [batch] more items on each [BatchSourceAggregator.more], starting with
 * [initialElements]; with [simpleAggregation] a source that gets items after hanging adds them a batch at a time
 * rather than resetting the list, and with [preferFullSupply] the sources' updates don't reload it.
 */
fun <T : SortableItem> batchSourceAggregator(
    lifetime: Lifetime,
    batch: Int = 30,
    sources: List<BatchSource<out T>>,
    initialElements: List<T> = emptyList(),
    simpleAggregation: Boolean = false,
    preferFullSupply: Boolean = false
): BatchSourceAggregator<T> =
    BatchSourceAggregatorImpl(lifetime, batch, sources, initialElements, simpleAggregation, preferFullSupply)
