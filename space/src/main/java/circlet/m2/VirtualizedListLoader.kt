/*
 * Loads a long indexed list on demand in batches, keeping fetched items in a map keyed by absolute
 * index. Two range sets track which indices are loaded and which are not, and an optional cache
 * seeds them along with the total count. loadRange widens the requested range by the margin,
 * collects the gaps not yet loaded and merges close ones. It then launches one coroutine per gap
 * that pages through it with load, stores the items, fires updated with each stored index range
 * and publishes the total count.
 */
package circlet.m2

import libraries.collections.IntRangeUnion
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.ui
import kotlin.math.max
import kotlin.math.min

@Suppress("RedundantSuspendModifier")
class VirtualizedListLoader<T>(private val lifetime: Lifetime,
                               private val batchSize: Int,
                               private val margin: Int,
                               cache: VirtualizedListLoaderCache<T>? = null,
                               private val load: suspend (BatchInfo) -> Batch<T>) {

    private val _items: MutableMap<Int, T> = (cache?.data ?: emptyMap()).toMutableMap()
    private val _updated: Signal<IntRange> = Signal.create()
    private val _totalCount: MutableProperty<Int?> = mutableProperty(cache?.totalCount)

    private val loaded: IntRangeUnion = IntRangeUnion.from(cache?.data?.keys ?: emptySet())
    /**
     * Starts as the fixed span 0..16777216 minus every range already present in the cache.
     */
    private val notLoaded: IntRangeUnion = IntRangeUnion().apply {
        union(0..16777216)
        loaded.forEach { exclude(it) }
    }

    val updated: Source<IntRange> get() = _updated

    val totalCount: Property<Int?> get() = _totalCount

    val items: Map<Int, T> get() {
        return _items
    }

    fun loadRange(range: IntRange) {
        // Example: range 10..20, margin 5 and total 22 give 5..22; with the total unknown the
        // upper end stays 20, so only the lower side widens.
        val marginRange = IntRange(max(0, range.first - margin), min(range.last + margin, totalCount.value ?: range.last))
        if (loaded.contains(range)) {
            return
        }

        val needToLoad = mutableListOf<IntRange>()
        // The range is marked loaded before any fetch, so calls made while these loads run skip
        // these indices.
        loaded.union(marginRange)
        notLoaded.intersection(marginRange).forEach { new ->
            val last = needToLoad.lastOrNull()
            if (last != null) {
                // gaps shorter than a batch are merged into the previous range
                if (new.first - last.last < batchSize) {
                    // Example with batchSize 10: gaps 0..9 and 15..20 differ by 6, so they become
                    // the single range 0..20.
                    needToLoad[needToLoad.lastIndex] = last.first..new.last
                }
                else {
                    needToLoad.add(new)
                }
            }
            else {
                needToLoad.add(new)
            }
        }
        notLoaded.exclude(marginRange)
        log.apply {
            debug { "Need to load: $needToLoad" }
        }

        needToLoad.forEach { loadingRange ->
            launch(lifetime, ui) {
                var start = loadingRange.first
                var totalCount: Int? = null
                // Keeps going until the range is covered or the server's total count is reached; a
                // zero-size batch ends the loop.
                while (start <= loadingRange.last && (totalCount == null || start < totalCount)) {
                    // The offset is the absolute start index written as a string, and each item is
                    // stored at index i + start.
                    val batch = load(BatchInfo(offset = "$start", batchSize = batchSize))
                    batch.data.forEachIndexed { i, item -> _items[i + start] = item }
                    _updated.fire(start until (start + batch.data.size))
                    totalCount = batch.totalCount
                    _totalCount.value = totalCount
                    start += batch.data.size
                    if (batch.data.isEmpty()) break
                }
            }
        }
    }
}
