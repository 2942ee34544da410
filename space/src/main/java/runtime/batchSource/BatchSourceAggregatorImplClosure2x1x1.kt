/*
 * Suspending block that restores the aggregator, resurrecting items in batches of the given size
 * when items are added sequentially, otherwise resetting it.
 */
package runtime.batchSource

import kotlinx.coroutines.CoroutineScope

@KefirInternalFeature
internal class BatchSourceAggregatorImplClosure2x1x1(
    private val impl: BatchSourceAggregatorImpl<*>,
    private val batchSizeOnResurrect: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (impl.addItemsSequentially)
            impl.resurrectItems(batchSizeOnResurrect)
        else
            impl.reset()
    }
}
