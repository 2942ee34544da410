/*
 * Keeps a virtual-scrolling list whose slots are filled lazily, batch by batch. A first request
 * for 30 records also returns the total count, which fixes the list size; optional extra items are
 * then appended after those slots. Each change of the rendered range finds the unfilled span
 * inside it, marks it Loading and fetches it through batchProvider inside a MostRecentThrottle.
 * items wraps the same list that loadingItems produces, and list contents change in place, so
 * mutations call forceNotify to publish them.
 */
package circlet.platform.x.virtualScrollable

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.async.MostRecentThrottle
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.LoadingValue
import runtime.reactive.RefComparableMutableList
import runtime.reactive.SignalImpl
import runtime.reactive.fire
import runtime.reactive.getOrNull
import runtime.reactive.isLoaded
import runtime.reactive.load
import runtime.reactive.mapMutable
import runtime.reactive.mutableProperty
import runtime.reactive.refComparable
import runtime.reactive.map

class XVirtualScrollableListVM<TItem>(override val lifetime: Lifetime,
                                      additionalItems: List<TItem>?,
                                      private val batchProvider: suspend (batchInfo: BatchInfo, first: Boolean) -> Batch<TItem>) : Lifetimed {

    // null if not yet loaded
    val loadingItems = load {
        // the first batch also provides the total record count
        val firstBatch = batchProvider(BatchInfo(null, 30), true)
        // The total count sizes the list, so the next step cannot proceed without it.
        check(firstBatch.totalCount != null) { "XVirtualScrollableListVM: batchProvider did not return total record count when requested" }

        // Each slot starts as null, meaning not yet requested. For example, a count of 100 gives
        // 100 nulls, and the first 30 are then filled from the first batch.
        val items: RefComparableMutableList<LoadingValue<TItem>?> = MutableList<LoadingValue<TItem>?>(firstBatch.totalCount!!) {
            null
        }.refComparable()

        setLoadedValues(items, firstBatch, firstBatch.data.indices)

        // Extra items go after the counted slots. With 100 records and 2 extras, they sit at
        // indices 100 and 101.
        if (additionalItems != null) {
            items.addAll(additionalItems.map { LoadingValue.Loaded(it) })
        }

        items.mutableProperty()
    }

    /**
     * Until the first batch is loaded, items exposes a fresh empty list.
     */
    val items = loadingItems.mapMutable { loadingItems -> loadingItems.getOrNull()?.value ?: mutableListOf<LoadingValue<TItem>?>().refComparable() }
    val scrollToTheEndSignal = SignalImpl<Unit>()
    val isLoadingComplete = loadingItems.map { it.isLoaded() }

    fun scrollToTheEnd() {
        scrollToTheEndSignal.fire()
    }

    private val mostRecentThrottle = MostRecentThrottle(lifetime, "loadOpenEnumRecordsBatch")

    fun onRenderedRangeChanged(renderedRange: ClosedRange<Int>?, lifetime: Lifetime) {
        val rangeToLoad = getRangeToLoad(renderedRange) ?: return

        mostRecentThrottle.throttle {
            // Marking slots Loading before the request keeps getRangeToLoad from selecting them
            // again while the batch is pending.
            for (i in rangeToLoad.first..rangeToLoad.last) {
                if (items.value[i] == null) {
                    items.value[i] = LoadingValue.Loading
                }
            }

            // The batch key is the first index as text, and the size is the span length. For
            // example, span 40..59 gives "40" and 20.
            val batchInfo = BatchInfo((rangeToLoad.first).toString(), rangeToLoad.last - rangeToLoad.first + 1)
            val loadedValues = batchProvider(batchInfo, false)

            setLoadedValues(items.value, loadedValues, rangeToLoad)
            items.forceNotify()
        }
    }

    fun addItem(item: TItem) {
        items.value.add(LoadingValue.Loaded(item))
        items.forceNotify()
    }

    fun removeItem(index: Int) {
        items.value.removeAt(index)
        items.forceNotify()
    }

    fun editItem(index: Int, newValue: TItem) {
        items.value[index] = LoadingValue.Loaded(newValue)
    }

    /**
     * Values are written from rangeToLoad.first onward, one per returned element. A shorter batch
     * leaves the remaining slots unchanged.
     */
    private fun setLoadedValues(items: MutableList<LoadingValue<TItem>?>, loadedValues: Batch<TItem>, rangeToLoad: IntRange) {
        loadedValues.data.forEachIndexed { i, item ->
            items[rangeToLoad.first + i] = LoadingValue.Loaded(item)
        }
    }

    private fun getRangeToLoad(range: ClosedRange<Int>?): IntRange? {
        if (range == null)
            return null

        var minNotLoaded: Int? = null
        var maxNotLoaded: Int? = null

        // Returns the smallest span covering every null slot, so loaded slots between nulls are
        // requested again. For example, nulls at 3 and 7 give 3..7.
        for (i in range.start..range.endInclusive) {
            if (items.value[i] == null) {
                if (minNotLoaded == null)
                    minNotLoaded = i
                maxNotLoaded = i
            }
        }

        if (minNotLoaded != null && maxNotLoaded != null)
            return minNotLoaded..maxNotLoaded
        else
            return null
    }
}
