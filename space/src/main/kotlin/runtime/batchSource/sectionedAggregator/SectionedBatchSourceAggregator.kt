package runtime.batchSource.sectionedAggregator

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSource
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.refComparable
import runtime.reactive.property.map

/**
 * A list in sections: the [sources] grouped by their section, one [SectionAggregator] each (a section shows its first
 * page until it is expanded), the sections ordered by [sectionWeight] (the highest first) and each section's items
 * passed through [itemWrapper] with their section. While a section has not loaded its first page for [pattern], it
 * shows the items the same section of [prev] (the list of the pattern before) showed, so the list does not empty
 * while typing.
 */
class SectionedBatchSourceAggregator<T : SortableItem>(
    override val lifetime: Lifetime,
    sources: List<WeightedBatchSourceProvider<out T, *>>,
    prev: SectionedBatchSourceAggregator<T>?,
    val pattern: String,
    sectionWeight: (SectionModel) -> Int,
    sourceFactory: (source: WeightedBatchSourceProvider<out T, *>, sectionSize: Int) -> WeightedBatchSource<T>,
    itemWrapper: (item: T, aggregator: SectionAggregator<T>) -> T
) : BatchSourceAggregator<T> {

    /**
     * groupBy keeps first-appearance order and sortedByDescending is stable, so sections of equal
     * weight stay in that order; sectionWeight is called once per section.
     */
    val sectionAggregators: List<SectionAggregator<T>> =
        sources.groupBy { it.section }.entries
            .map { (section, group) -> Triple(section, group, sectionWeight(section)) }
            .sortedByDescending { (_, _, weight) -> weight }
            .map { (section, group, _) -> SectionAggregator(lifetime, section, group, sourceFactory) }

    private val sectionElements: List<Property<List<T>>> = sectionAggregators.map { aggregator ->
        val before = prev?.sectionAggregators?.firstOrNull { it.section == aggregator.section }?.elements?.value.orEmpty()
        map(aggregator.firstPageLoaded, aggregator.elements) { loaded, elements ->
            (if (loaded || elements.isNotEmpty()) elements else before).map { itemWrapper(it, aggregator) }
        }
    }

    override val elements: Property<RefComparableList<T>> =
        map(sectionElements) { sections -> refComparable(sections.flatten()) }

    override val hasMore: Property<Boolean> = map(sectionAggregators.map { it.hasMore }) { it.any { hasMore -> hasMore } }

    override val hasHanging: Property<Boolean> =
        map(sectionAggregators.map { it.hasHanging }) { it.any { hanging -> hanging } }

    override val loadingItems: Property<Boolean> =
        map(sectionAggregators.map { it.loadingItems }) { it.any { loading -> loading } }

    override val hasTerminatedProviders: Boolean
        get() = sectionAggregators.any { it.hasTerminatedProviders }

    /**
     * Loads the first page of every section at once, so a slow section doesn't hold back the others.
     */
    override suspend fun more() = coroutineScope {
        // coroutineScope returns only when every section's more() has finished, and one failure
        // cancels the others.
        sectionAggregators.forEach { launch { it.more() } }
    }

    override suspend fun reset() = coroutineScope {
        // Sections reset in parallel too; this returns once all have.
        sectionAggregators.forEach { launch { it.reset() } }
    }

    override fun toString(): String = "SectionedBatchSourceAggregator($pattern, ${sectionAggregators.map { it.section.key }})"
}
