/*
 * Adapts a suspending loader of weighted principals to the batch source interface, turning each
 * paged query into one loader call with the query's offset, size and search text.
 */
package circlet.principals

import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.intOffset
import runtime.reactive.Signal

public class PrincipalsBatchSourceProvider(
    public val profilesLoader: suspend (batchInfo: BatchInfo, searchString: String) -> Batch<WeightedPrincipal>
) : BatchSourceProvider<WeightedPrincipal, String> {

    override val ignorable: Boolean = false
    override val updated: Signal<Unit> = Signal.create()
    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<WeightedPrincipal, String> {

        // The integer offset goes over as a string, so offset 40 is sent as "40".
        val batch = profilesLoader.invoke(BatchInfo(query.intOffset.toString(), query.batchSize), query.matcher.text)

        // The count is this batch's item count; the next marker and total come straight from the
        // loader.
        return BatchSourceResponse(
            batch.data.map { it },
            batch.next,
            batch.data.size,
            batch.totalCount
        )
    }
}
