/*
 * Turns the available search entity models into data sources: full-text sources for advanced
 * search, lite sources for go-to search, and a weighted batch source over a provider. Each entity
 * in scope becomes one source whose section takes the entity's weight, display name and key.
 */
package circlet.advancedSearch

import circlet.batchSource.WeightedBatchSourceOverProvider
import circlet.client.api.search.SearchEntityModel
import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSource
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher

object AdvancedSearchSources {
    fun sources(
        context: AdvancedSearchContext,
        lifetime: Lifetime,
        availableEntities: Collection<SearchEntityModel>
    ): List<WeightedFullTextSearchDataSource> {
        // A null context key keeps every entity; otherwise only entities with exactly that key are
        // kept. The searchable flag is not checked here.
        return availableEntities
            .filter { context.key == null || it.key == context.key }
            .map { WeightedFullTextSearchDataSource(lifetime, context, SectionModel(it.weight, it.displayName, it.key)) }
    }

    fun gotoSources(
        context: SearchContext,
        lifetime: Lifetime,
        availableEntities: List<SearchEntityModel>
    ): List<WeightedFullTextSearchDataSourceLite> {
        return availableEntities
            .filter { it.searchable ?: true }
            .filter { context.key == null || it.key == context.key }
            .map { SectionModel(it.weight, it.displayName, it.key) to it }
            .sortedWith(AdvancedSearchSourcesGotoSourcesInlinedSortedByDescendingClosure())
            .map { WeightedFullTextSearchDataSourceLite(lifetime, context,it.first, it.second) }
    }

    fun <TTag> batchSource(
        lifetime: Lifetime,
        provider: WeightedBatchSourceProvider<out SortableItem, TTag>,
        matcher: PatternMatcher,
        batchSize: Int,
        inContext: Boolean,
        telemetry: Telemetry?
    ): WeightedBatchSource<SortableItem> {
        // Integer division rounds the half down, so a batchSize of 10 passes 15 and a batchSize of
        // 7 passes 10, followed by batchSize itself.
        return WeightedBatchSourceOverProvider(
            provider,
            matcher,
            lifetime,
            batchSize + batchSize / 2 /* 1.5 * batchSize */,
            batchSize,
            telemetry,
            inContext
        )
    }
}
