/*
 * Forwards one captured batch result into a shared channel when run as a suspend block in a
 * coroutine scope.
 */
package circlet.platform.client

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

internal class XPagedListOnFluxFoldBatchesAsyncForEachClosure1x2x1<T>(
    private val batchChannel: Channel<BatchResult<T>>,
    private val batch: BatchResult<T>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the channel accepts the batch; the scope argument goes unused.
        batchChannel.send(batch)
    }
}
