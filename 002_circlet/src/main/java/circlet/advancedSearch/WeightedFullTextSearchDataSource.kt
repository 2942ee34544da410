package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.gotoEverything.FTSItem
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider

/**
 * Full-text search source ranked by weight, keyed by its section, that marks the last item which
 * fully fitted.
 */
class WeightedFullTextSearchDataSource(
    lifetime: Lifetime,
    context: SearchContext,
    override val section: SectionModel
) : FullTextSearchDataSourceBase<FTSItem>(
    lifetime, context, section.key,
    allowEmptyQuery = context.allowEmptyQuery,
    markLastItemThatFullyFitted = true
),
    WeightedBatchSourceProvider<FTSItem, String> {
    override fun toItem(hit: EntityHit, query: BatchQuery<String>): FTSItem? {
        // Hits with no mapper yield null; otherwise the weight is computed first and passed into
        // the item built from the same matcher.
        return advancedSearchItemEP(hit, context)?.let { it.searchItem(it.weight(query.matcher), query.matcher) }
    }

    override fun getTitle(item: FTSItem): String = circlet.advancedSearch.getTitle(item)
}
