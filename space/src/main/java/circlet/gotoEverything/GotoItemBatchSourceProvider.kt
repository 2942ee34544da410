/*
 * Adapts a suspend loader function into a provider of goto items keyed by query text. Each load
 * turns the batch query into a BatchInfo and wraps the loaded Batch into a response.
 */
package circlet.gotoEverything

import libraries.coroutines.extra.Lifetime

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.intOffset
import runtime.reactive.Signal

class GotoItemBatchSourceProvider(
    val loader: suspend (BatchInfo, query: String) -> Batch<GotoItem>
) : BatchSourceProvider<GotoItem, String> {
    override val ignorable: Boolean = false
    override val updated: Signal<Unit> = Signal.create()
    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // The integer offset is passed as a string, and only the matcher's text reaches the
        // loader; for example, offset 40 with batch size 20 gives BatchInfo("40", 20).
        val b = loader(BatchInfo(query.intOffset.toString(), query.batchSize), query.matcher.text)
        val data = b.data.map { it }
        // The loaded count is the size of this batch's data, while the next cursor and total count
        // pass through unchanged.
        return BatchSourceResponse(data, b.next, b.data.size, b.totalCount)
    }

}
