/*
 * Wraps a batch source aggregator built lazily from a section's providers, so no sources are
 * created until the first call to more, reset or toString. Until then, lazyProperty gives each
 * exposed property a default. When getAggregator first runs, it sets aggregatorInitialized, which
 * switches those properties to the inner aggregator's own properties. hasMore is true only until
 * the first page loads, while canLoadMore keeps the inner state.
 */
package runtime.batchSource.sectionedAggregator

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSource
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.batchSourceAggregator
import runtime.reactive.Property
import runtime.reactive.emptyRefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.RefComparableList
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class SectionAggregator<T : SortableItem>(
    override val lifetime: Lifetime,
    val section: SectionModel,
    sectionSources: List<WeightedBatchSourceProvider<out T, *>>,
    private val toBatchSource: (item: WeightedBatchSourceProvider<out T, *>, sectionSize: Int) -> WeightedBatchSource<T>,
) : BatchSourceAggregator<T>, Lifetimed {

    /**
     * Unchecked cast from out T providers to T providers.
     */
    @Suppress("UNCHECKED_CAST")
    private val sectionSources: List<WeightedBatchSourceProvider<T, *>> =
        sectionSources as List<WeightedBatchSourceProvider<T, *>>

    /**
     * Turns true when getAggregator first runs and never turns back, so it drives every
     * lazyProperty.
     */
    private val aggregatorInitialized = mutableProperty(false)

    @Suppress("WRAPPED_TYPE_ARGUMENT_OVERSHADOWED_BY_EXPECTATION_ACTUAL_TYPE")
    val sectionSize = this@SectionAggregator.sectionSources.maxOfOrNull { it.section.size } ?: 0

    private val lazyAggregator: Lazy<BatchSourceAggregator<T>> = lifetime.run {
        lazy {
            // Each source gets its own provider's section size, while the aggregator gets the
            // maximum.
            batchSourceAggregator(
                lifetime,
                sectionSize,
                sources = sectionSources.map { source -> toBatchSource(source, source.section.size) },
                simpleAggregation = true,
                preferFullSupply = true
            )
        }
    }

    private val aggregatorHasMore = lazyProperty(BatchSourceAggregator<*>::hasMore, { true })
    private val loadedFirstPage = mutableProperty(false)

    private val sectionExpanded = mutableProperty(false)

    /**
     * Inside the lambda, elements resolves to the inner aggregator's receiver property, not this
     * field.
     */
    override val elements: Property<RefComparableList<T>> =
        lazyProperty({ elements }, { emptyRefComparableList() })

    /**
     * Becomes false once more has finished, even if the inner aggregator has more.
     */
    override val hasMore: Property<Boolean> =
        map(loadedFirstPage, aggregatorHasMore) { loadedFirstPage, aggregatorHasMore ->
            aggregatorHasMore && !loadedFirstPage
        }

    override val hasHanging: Property<Boolean> = lazyProperty(BatchSourceAggregator<*>::hasHanging, { false })

    /**
     * With sectionSize 5 and 3 elements loading, this is true; with 5 elements it needs
     * sectionExpanded.
     */
    override val loadingItems: Property<Boolean> = map(
        sectionExpanded,
        lazyProperty(BatchSourceAggregator<*>::loadingItems, { false }),
        elements
    ) { sectionExpanded, isLoading, elements ->
        (sectionExpanded || elements.size < sectionSize) && isLoading
    }

    /**
     * Checks the flag first, so reading this never creates the aggregator.
     */
    override val hasTerminatedProviders: Boolean
        get() = aggregatorInitialized.value && getAggregator().hasTerminatedProviders

    suspend fun expandSection() {
        sectionExpanded.value = true
        more()
    }

    override suspend fun more() {
        getAggregator().more()
        // Set only after more returns, so a thrown exception leaves it false.
        loadedFirstPage.value = true
    }

    override suspend fun reset() = getAggregator().reset()

    val firstPageLoaded: Property<Boolean>
        get() = loadedFirstPage

    val canLoadMore: Property<Boolean>
        get() = aggregatorHasMore

    override fun toString(): String = "${getAggregator()}"

    private fun getAggregator(): BatchSourceAggregator<T> =
        lazyAggregator.value.also { aggregatorInitialized.value = true }

    // Uses the default value until the underlying aggregator has been created.
    private fun <TProperty> lazyProperty(
        propertyFactory: BatchSourceAggregator<out T>.() -> Property<out TProperty>,
        defaultFactory: () -> TProperty
    ): Property<TProperty> {
        // Re-evaluated when the flag flips, replacing the default with the aggregator's property.
        return flatMap(aggregatorInitialized) { initialized ->
            if (initialized) {
                getAggregator().propertyFactory()
            } else {
                property(defaultFactory())
            }
        }
    }
}
