/*
 * Flow body merging several batch sources by repeatedly popping from the source whose next item
 * ranks highest, emitting up to count new items; keys recorded in the shared set are skipped.
 */
package runtime.batchSource

import kotlinx.coroutines.flow.FlowCollector
import runtime.matchers.match

@KefirInternalFeature
internal class BatchSourceAggregatorImplMoreItemsClosure2<T : SortableItem>(
    private val count: Int,
    private val sources: List<BatchSource<out T>>,
    private val impl: BatchSourceAggregatorImpl<T>,
    private val excludeWeight: Int?,
    private val loadedItemsKeys: MutableSet<String>,
) : suspend (FlowCollector<T>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>) {
        var resultItemsCount = 0
        while (resultItemsCount < count) {
            // Source whose next item ranks highest; sources without a next item rank as -1
            val topBucket = sources
                .filter { it.hasMore.value }
                .maxByOrNull { it.peek()?.let { item -> match(item.weight) } ?: -1 }

            // A terminated lifetime stops emission before anything more is popped.
            if (impl.lifetime.isTerminated) {
                return
            }
            topBucket ?: break

            val item = topBucket.peek() ?: break

            // An item containing the excluded weight ends the whole load, not just that source.
            if (excludeWeight != null && with(impl) { item.containsWeight(excludeWeight) }) {
                break
            }

            val element = topBucket.pop()
            // A key already loaded is still popped but neither emitted nor counted.
            if (loadedItemsKeys.add(element.key)) {
                resultItemsCount++
                collector.emit(element)
            }
        }
    }
}
