/*
 * Loads one batch of full-text search hits for a single entity kind, turns each hit into an item,
 * and returns the items in a new order. load decides whether to query at all. queryServer sends
 * the matcher text, the paging position and the context's expression and scorer. Subclasses supply
 * toItem for the mapping and getTitle for the last tie-break. Hits that fail to map are dropped,
 * but the response still reports the server's raw batch size, next position and total.
 */
package circlet.advancedSearch

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.EntityHit
import circlet.client.api.EntityHitWithSubscore
import circlet.client.api.impl.fullTextSearch
import circlet.client.api.search.SearchExpression
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SortableItem
import runtime.batchSource.sortedWith
import runtime.matchers.match

private val log = KLoggers.logger("FullTextSearchDataSourceBase")

abstract class FullTextSearchDataSourceBase<TItem>(
    lifetime: Lifetime,
    protected val context : SearchContext,
    val  entityKey: String,
    private val  allowEmptyQuery: Boolean,
    private val  withCustomFields:  Boolean
) : BatchSourceProviderBase<TItem, String>(lifetime, context.workspace.client) where TItem : SortableItem {
    override val ignorable: Boolean = false
    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<TItem, String> {
        val expression = context.expression?.invoke()

        // The server is asked only when there is typed text, empty queries are allowed, or the
        // current expression has filters; otherwise an empty batch comes back with no call.
        if (query.matcher.isNotEmpty() ||
            allowEmptyQuery ||
            (expression != null && expression.containsFilters))
        {
            val batch = queryServer(query, expression)
            // mapNotNull drops hits for which toItem returns null or throws, so items can be
            // shorter than batch.data.
            val items = batch.data.mapNotNull {
                try {
                    this.toItem(it, query)?.let { item ->
                        val subscore = (it.details as? EntityHitWithSubscore)
                        // Hits whose details are not EntityHitWithSubscore get subscore 0.
                        TransitionalItem(item, it.score, subscore?.subscore ?: 0)
                    }
                }
                catch (exc : Throwable) {
                    // A hit that fails is logged with the class name of its details and skipped,
                    // so one bad hit does not fail the batch.
                    log.error(exc, "Mapping of EntityHit[${it.details?.let{ d -> "[${d::class.simpleName}]"} ?: ""}] failed with an exception. \"${exc.message}\"")
                    null
                }
            }
            // The count is batch.data.size, the number of raw hits, not items.size.
            val response = BatchSourceResponse(items, batch.next, batch.data.size, batch.totalCount)
            // Best pattern match first, then higher subscore and score, then by title
            val byWeight : Comparator<TransitionalItem<TItem>> = compareBy<TransitionalItem<TItem>> { match(it.weight) }.reversed()
            val bySubScore : Comparator<TransitionalItem<TItem>> = byWeight.thenByDescending { it.subScore }
            // Example: with equal match result and subscore, scores 5 and 3 put the score-5 item
            // first; equal scores then fall back to ascending title.
            val byScore : Comparator<TransitionalItem<TItem>> = bySubScore.thenByDescending { it.score }
            val byTitle : Comparator<TransitionalItem<TItem>> = byScore.thenBy { getTitle(it.item) }

            val sorted = response.sortedWith(byTitle)

            // Unwraps the sorted wrappers back to plain items and keeps the sorted position, count
            // and total.
            return BatchSourceResponse(sorted.items.map { it.item }, sorted.position, sorted.count, sorted.total)
        }
        else {
            // The empty batch has an empty position and a count of zero.
            return BatchSourceResponse<TItem, String>(emptyList(), "", 0)
        }
    }

    // Returning null skips a hit silently; throwing skips it and logs an error.
    abstract fun toItem(hit : EntityHit, query: BatchQuery<String>): TItem?

    abstract fun getTitle(item: TItem): String

    private suspend fun queryServer(query: BatchQuery<String>, expression : SearchExpression?): Batch<EntityHit> {
        return client.api.fullTextSearch().searchDataFts(
            context.workspace.apiVersionsVm,
            entityKey,
            query.matcher.text,
            BatchInfo(query.position, query.batchSize),
            expression,
            context.customScorer,
            allowEmptyQuery,
            withCustomFields)
    }
}
