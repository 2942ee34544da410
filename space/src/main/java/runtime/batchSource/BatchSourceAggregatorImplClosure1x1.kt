/*
 * Suspending block that, when run in a coroutine scope, makes the aggregator reload only the given
 * updated sources.
 */
package runtime.batchSource

import kotlinx.coroutines.CoroutineScope

@KefirInternalFeature
internal class BatchSourceAggregatorImplClosure1x1<T : SortableItem>(
    private val impl: BatchSourceAggregatorImpl<T>,
    private val updatedBuckets: List<BatchSource<out T>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        impl.reload(updatedBuckets)
    }
}
