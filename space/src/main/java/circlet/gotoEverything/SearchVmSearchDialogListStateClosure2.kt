/*
 * Builds the aggregator that feeds the search dialog's result list for one lifetime and pattern
 * matcher, reusing the previous aggregator's state where it can. With no scope selected, all
 * sources are grouped into weighted sections. Each section's batch source is built by GotoSources,
 * with the context flag from vm.inContext. With a scope selected, only sources whose section key
 * matches it, ignoring case, are merged into one flat aggregator with a batch size of 30.
 */
package circlet.gotoEverything

import circlet.platform.metrics.Telemetry

import libraries.coroutines.extra.Lifetime

import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.batchSourceAggregator
import runtime.batchSource.sectionedAggregator.SectionedBatchSourceAggregator
import runtime.matchers.PatternMatcher

internal class SearchVmSearchDialogListStateClosure2(
    private val selectedScope: GotoScope?,
    private val sources: List<WeightedBatchSourceProvider<out SortableItem, String>>,
    private val vm: SearchVm,
    private val telemetry: Telemetry?
) : suspend (Lifetime, PatternMatcher, BatchSourceAggregator<SortableItem>?) -> BatchSourceAggregator<SortableItem> {
    override suspend fun invoke(
        lt: Lifetime,
        matcher: PatternMatcher,
        prev: BatchSourceAggregator<SortableItem>?
    ): BatchSourceAggregator<SortableItem> {
        // Section weight depends on whether the section is in context for the current matcher, so
        // it is recomputed for each pattern.
        val sectionWeight = { sectionModel: SectionModel ->
            vm.calculateSectionWeight(sectionModel, vm.inContext(sectionModel, matcher))
        }

        return if (selectedScope == null) SectionedBatchSourceAggregator(lt, sources,
                                                                         prev as? SectionedBatchSourceAggregator<SortableItem>,
                                                                         matcher.text,
                                                                         sectionWeight = sectionWeight, sourceFactory = { sectionSource, sectionSize ->
                GotoSources.weightedBatchSource(lt,
                                                sectionSource,
                                                sectionSize,
                                                matcher,
                                                vm.inContext(sectionSource.section, matcher),
                                                telemetry)
        }, itemWrapper = { item, agg -> GotoItemWithAggregator(item, agg) })
        else {
            // Moving from the sectioned view into a scope seeds the flat list with that section's
            // current elements, so it is not empty while new batches load. This is null when prev
            // is not sectioned or has no matching section.
            val initialElements = (prev as? SectionedBatchSourceAggregator<SortableItem>)?.sectionAggregators?.firstOrNull { it.section.key.equals(selectedScope.key, true) }?.elements?.value
            batchSourceAggregator(lt, 30, sources
                    .filter { it.section.key.equals(selectedScope.key, true) }
                    .map { GotoSources.weightedBatchSource(lt, it, 30, matcher, true, telemetry) }, initialElements ?: emptyList(), true, true)
        }
    }
}
