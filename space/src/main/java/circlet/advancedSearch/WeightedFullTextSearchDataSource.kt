/*
 * Builds searchable sections backed by the full-text search API and turns each entity hit into a
 * sortable item. Each hit is handed to the advanced search item mapper lookup, which yields a
 * mapper or null. The hit is scored with the query's matcher, and that score is passed back to the
 * mapper to build the item. Two sources do this. One always produces full-text rows. The other
 * prefers goto items and falls back to full-text rows. A helper chooses between quick search and
 * full search, and `containsFilters` walks a search expression tree.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.client.api.FullTextSearch
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchScorer
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitMatchType
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSourceProvider

/**
 * Empty queries are allowed only if the search context allows them, and custom fields are always
 * included.
 */
class WeightedFullTextSearchDataSource(
    lifetime: Lifetime,
    context: SearchContext,
    override val section: SectionModel
) : FullTextSearchDataSourceBase<FTSItem>(
    lifetime, context, section.key,
    allowEmptyQuery = context.allowEmptyQuery,
    withCustomFields = true
),
    WeightedBatchSourceProvider<FTSItem, String> {
    /**
     * Hits with no mapper are dropped by returning null; otherwise the weight is computed first
     * and fed into the row.
     */
    override fun toItem(hit: EntityHit, query: BatchQuery<String>): FTSItem? {
        return advancedSearchItemEP(hit, context)?.let { it.searchItem(it.weight(query.matcher), query.matcher) }
    }

    override fun getTitle(item: FTSItem): String = item.title
}

private val log: KLogger = KLoggers.logger { "WeightedFullTextSearchDataSource" }

/**
 * True as soon as any operand is reachable, so Not(Operand) is true, while an And or Or with no
 * sub-expressions is false.
 */
internal val SearchExpression.containsFilters: Boolean
    get() = when (this) {
        is SearchExpression.Operand -> true
        is SearchExpression.And -> this.subExpressions.any { it.containsFilters }
        is SearchExpression.Or -> this.subExpressions.any { it.containsFilters }
        is SearchExpression.Not -> this.operand.containsFilters
    }

/**
 * Fallback order is the first Title match's text, then the first match of any type, then the item
 * key.
 */
private val FTSItem.title: String
    get() = this.matches.firstOrNull { it.type == SearchHitMatchType.Title }?.text ?: this.matches.firstOrNull()?.text ?: this.key

// Outside of details search, the quick search is used when the API flag is granted; otherwise falls back to the full search.
suspend fun FullTextSearch.searchDataFts(apiVersionsVm: ApiVersionsVm, key: String, pattern: String, batchInfo: BatchInfo, expression: SearchExpression?, scorer: List<SearchScorer>?, allowEmptyQuery: Boolean, searchInDetails: Boolean): Batch<EntityHit> =
    if (searchInDetails) {
        // Detail searches always use the full search endpoint.
        searchData(key, pattern, batchInfo, expression, scorer, allowEmptyQuery)
    } else {
        // The quick search result is used when this call returns one; a null result falls through
        // to the full search with the same arguments.
        apiVersionsVm.ifApiFlagGranted(FullTextSearch.Flags.QuickSearch) { ->
            quickSearchData(key, pattern, batchInfo, expression, scorer, allowEmptyQuery)
        } ?: searchData(key, pattern, batchInfo, expression, scorer, allowEmptyQuery)
    }

/**
 * Keys the source by the entity model, and allows empty queries only when the model reports a
 * default state, treating null as false.
 */
class WeightedFullTextSearchDataSourceLite(
    lifetime: Lifetime,
    context: SearchContext,
    override val section: SectionModel,
    private val entityModel: SearchEntityModel,
) : FullTextSearchDataSourceBase<SortableItem>(
    lifetime, context, entityModel.key, entityModel.hasDefaultState ?: false, true
), WeightedBatchSourceProvider<SortableItem, String> {

    override fun toItem(hit: EntityHit, query: BatchQuery<String>): SortableItem? {
        val p = advancedSearchItemEP(hit, context) ?: return null
        // Prefers the mapper's goto item and uses the full-text row only when `gotoItem` yields
        // null; both get the same weight from the matcher.
        return p.gotoItem(p.weight(query.matcher), query.matcher, section) ?: p.searchItem(p.weight(query.matcher), query.matcher)
    }

    /**
     * Goto items use their display text and full-text rows use the title fallback; any other item
     * type falls back to its key.
     */
    override fun getTitle(item: SortableItem): String = when (item) {
        is GotoItem -> item.text
        is FTSItem -> item.title
        else -> item.key
    }

    override fun toString(): String {
        // Names both the section and the entity model, since several lite sources can share one
        // class.
        return this::class.simpleName + " [section: " + section.key + "; entity: " + entityModel.key + "]"
    }
}
