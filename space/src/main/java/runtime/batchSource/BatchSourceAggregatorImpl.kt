/*
 * Merges several paged item sources into one reactive list whose length follows a requested item
 * count. more(), reset(), reload() and resurrectItems() each run under one shared mutex, adjust
 * orderedItemsCount and then call appendMore. appendMore builds a flow of items from local sources
 * first and the rest second, and collects it into mutableElements while applyingResults is true.
 * The keys set is passed to every moreItems call and is cleared only by resetCommon.
 */
package runtime.batchSource

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.filter
import runtime.reactive.listMap
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.mutableProperty
import runtime.reactive.refComparable
import runtime.reactive.property.map
import runtime.reactive.property.throttle
import runtime.ui

/**
 * A page of batch items is ordered per more() call, and bucket update or resurrection events are
 * forwarded to ui-dispatched coroutines tied to lifetime.
 */
internal class BatchSourceAggregatorImpl<T : SortableItem>(
    override val lifetime: Lifetime,
    private val batch: Int = 30,
    private val buckets: List<BatchSource<out T>>,
    private val initialElements: List<T> = emptyList(),
    internal val addItemsSequentially: Boolean = false,
    private val ignoreBucketUpdates: Boolean = false
) : BatchSourceAggregator<T> {

    private val mutex = Mutex()
    /**
     * Starts with the keys of initialElements, so these count as already loaded.
     */
    private val keys = initialElements.map { it.key }.toMutableSet()

    internal val mutableElements = mutableProperty(refComparable(initialElements))
    override val elements get() = mutableElements as Property<RefComparableList<T>>

    /**
     * True while at least one bucket reports more data; hasHanging combines the buckets the same
     * way.
     */
    override val hasMore = map(listMap(buckets.map { it.hasMore })) { hasMoreStates -> hasMoreStates.any { it } }
    override val hasHanging = map(listMap(buckets.map { it.hanging })) { hangingStates -> hangingStates.any { it } }
    override val hasTerminatedProviders: Boolean get() = buckets.any { it.terminated }

    private val orderedItemsCount: MutableProperty<Int> = mutableProperty(initialElements.size)
    private val applyingResults: MutableProperty<Boolean> = mutableProperty(false)

    /**
     * Number of ordered items not yet in the list, never negative: ordered 60 with 45 elements
     * gives 15, and 30 with 45 gives 0.
     */
    private val expectedElementsCount = map(elements, orderedItemsCount) { elementsState, orderedCount ->
        val elementsCount = elementsState.size
        maxOf(orderedCount - elementsCount, 0)
    }

    private val itemsExpected = map(expectedElementsCount) { expectedCount -> expectedCount > 0 }

    /**
     * Loading is reported only while items are still expected, so a bucket that keeps loading
     * after the ordered count is met does not show progress.
     */
    override val loadingItems = map(listMap(buckets.map { it.loadingItems }), applyingResults, itemsExpected) { progressStates, applyingItems, itemsExpectedState ->
        (progressStates.any { it } || applyingItems) && itemsExpectedState
    }

    private val bucketUpdated = buckets
        .map { bucket -> bucket.updated.map { bucket } }
        .merge()

    /**
     * Bucket updates are gathered over 100 ms, repeats of one bucket are removed, and empty
     * windows are dropped.
     */
    private val bucketUpdatedThrottled =
        throttle(bucketUpdated, 100)
            .map { it.distinct() }
            .filter { it.isNotEmpty() }

    init {
        if (!ignoreBucketUpdates) {
            bucketUpdatedThrottled.forEach(lifetime) { updatedBuckets ->
                launch(lifetime, ui, block = BatchSourceAggregatorImplClosure1x1(this, updatedBuckets))
            }
        }
        buckets.forEach { bucket ->
            bucket.resurrected.forEach(lifetime) { batchSizeOnResurrect ->
                launch(lifetime, ui, block = BatchSourceAggregatorImplClosure2x1x1(this, batchSizeOnResurrect))
            }
        }
    }

    override suspend fun more() {
        mutex.withLock {
            // A new batch is ordered only once the previous order is filled, so repeated calls
            // cannot stack batches; with batch 30 and 30 of 30 loaded, the order becomes 60 with a
            // page of 30.
            if (expectedElementsCount.value <= 0) {
                orderedItemsCount.value = (orderedItemsCount.value + batch)
                appendMore(orderedItemsCount.value, batch, mutableElements.value)
            }
        }
    }

    override suspend fun reset() {
        mutex.withLock { resetCommon(buckets) }
    }

    internal suspend fun reload(reloadBuckets: List<BatchSource<out T>>) {
        mutex.withLock {
            reloadBuckets.forEach { it.reload(batch) }
            // Reloaded buckets get reload(batch) instead of reset(); all other buckets are reset
            // and the list is rebuilt.
            resetCommon(buckets.filter { bucket -> !reloadBuckets.contains(bucket) })
        }
    }

    internal suspend fun resetCommon(resetBuckets: List<BatchSource<out T>>) {
        resetBuckets.forEach { it.reset() }
        keys.clear()
        // The list never shrinks on reset: 45 loaded items with batch 30 order 45, while 10 items
        // order 30.
        val resetSize = maxOf(mutableElements.value.size, batch)
        orderedItemsCount.value = resetSize
        // No existing elements are passed, so the whole list is rebuilt from the sources.
        appendMore(overallCount = resetSize, pageCount = resetSize, existentElements = emptyList())
    }

    internal suspend fun resurrectItems(pageSize: Int) {
        mutex.withLock {
            if (expectedElementsCount.value > 0) {
                // Caps the order at the current size plus one page: ordered 90, 40 loaded and
                // pageSize 20 give 60.
                orderedItemsCount.value = minOf(orderedItemsCount.value, (elements.value.size + pageSize))
                appendMore(orderedItemsCount.value, pageSize, mutableElements.value)
            }
        }
    }

    internal suspend fun appendMore(overallCount: Int, pageCount: Int, existentElements: List<T>) {
        // Existing items before the first one with weight 1073741824 are kept as is and not
        // counted against the limit: overall 60 with 10 such items takes 50 from the flow.
        val itemsFlow =
            flowOf(
                // Новые элементы, исключая вес 1073741824
                moreItems(pageCount, keys, 1073741824),
                // Уже загруженные элементы, начиная с первого, содержащего этот вес
                existentElements
                    .dropWhile { !it.containsWeight(1073741824) }
                    .asFlow(),
                // Новые элементы без исключения по весу
                moreItems(pageCount, keys, null)
            ).flatMapConcat(BatchSourceAggregatorImplAppendMoreClosure3()).take(overallCount - existentElements.takeWhile { !it.containsWeight(1073741824) }.size)

        itemsFlow.applyResultItems(
            initial = existentElements
                .takeWhile { !it.containsWeight(1073741824) }
                .toMutableList()
        )
    }

    private fun moreItems(
        count: Int,
        currentKeys: MutableSet<String>,
        excludeWeight: Int?
    ): Flow<T> {
        // Splits buckets by their local flag so the combined flow asks local buckets before the
        // rest.
        val localBuckets = buckets.filter { it.local }
        val restBuckets = buckets.filterNot { it.local }
        return flowOf(
            // Сперва локальные
            moreItems(count, localBuckets, currentKeys, excludeWeight),
            // Затем остальные
            moreItems(count, restBuckets, currentKeys, excludeWeight)
        ).flatMapConcat(BatchSourceAggregatorImplMoreItemsClosure()).take(count)
    }

    private fun moreItems(
        count: Int,
        sources: List<BatchSource<out T>>,
        loadedItemsKeys: MutableSet<String>,
        excludeWeight: Int? = null
    ): Flow<T> = flow(BatchSourceAggregatorImplMoreItemsClosure2(count, sources, this, excludeWeight, loadedItemsKeys))

    private suspend fun Flow<T>.applyResultItems(initial: List<T>? = null) {
        // Collection starts from the kept prefix; applyingResults stays true for the whole
        // collection and feeds loadingItems.
        val results = AtomicReference<List<T>?>(initial ?: emptyList())
        applyingResults.value = true
        collect(BatchSourceAggregatorImplApplyResultItemsClosure2(results, this@BatchSourceAggregatorImpl))
        applyingResults.value = false
    }

    /**
     * Every bit of expectedWeight must be set: weight 0b110 contains 0b100 but not 0b101.
     */
    internal fun T.containsWeight(expectedWeight: Int): Boolean = (weight and expectedWeight) == expectedWeight
}
