/*
 * Adapts a suspend loader of weighted profiles to the batch source interface. Each query's integer
 * offset becomes a string offset, and the matcher's text becomes the search string.
 */
package circlet.profile

import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.intOffset
import runtime.reactive.Signal

class ProfilesBatchSourceProvider(
    val profilesLoader: suspend (batchInfo: BatchInfo, query: String) -> Batch<WeightedProfile>
) : BatchSourceProvider<WeightedProfile, String> {
    override val ignorable: Boolean = false
    override val updated: Signal<Unit> = Signal.create()
    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<WeightedProfile, String> {
        val response = profilesLoader(BatchInfo(query.intOffset.toString(), query.batchSize), query.matcher.text)
        // The reported count is the size of this batch alone. The next cursor and total count pass
        // through from the loader.
        return BatchSourceResponse(response.data.map { it }, response.next, response.data.size, response.totalCount)
    }
}
