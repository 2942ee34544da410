/*
 * Builds a reactive, filterable list on top of a batch-loading aggregator. The filter text becomes
 * a pattern matcher through a debounced function. Each new matcher, or a change of the optional
 * updateAggregator property, makes a scanning cell request a fresh aggregator from
 * aggregatorSource, handing it the previous one. Emissions that are still loading and empty are
 * dropped, and a stable prefix keeps the previous list before the result is published as elements.
 * Progress, readiness, hasMore and hasHanging all derive from that same aggregator cell, and
 * more() asks for the next batch only while no progress is shown.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.async.debouncedSuspendFn
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.awaitTrue
import runtime.reactive.filter
import runtime.reactive.filterNotNull
import runtime.reactive.flatMap
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.refComparable
import runtime.reactive.scanningCell
import runtime.reactive.toProperty
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.mapInit
import runtime.reactive.property.map
import runtime.reactive.property.flatMap
import runtime.ui
import runtime.x.XListElements

/**
 * Used only for the progress flag; the matcher uses the constructor's debounceDelay and the
 * element debouncer uses 1.
 */
private const val updatesDebounceDelay = 100

abstract class FilteredListStateOnBatchSourceAggregatorBase<T : SortableItem>(
    override val lifetime: Lifetime,
    filter: Property<String>,
    private val aggregatorSource: suspend (Lifetime, PatternMatcher, BatchSourceAggregator<out T>?) -> BatchSourceAggregator<out T>,
    debounceDelay: Int,
    createPatternMatcher: (String) -> PatternMatcher = { patternMatcher(it) },
    // a way to update source when aggregator itself is not changed.
    updateAggregator: Property<*>? = null
) : Lifetimed, XListElements<T> {
    // Shared empty list that serves as the start value and fallback of every element cell.
    private val referenceEmpty = ArrayList<T>().refComparable()

    private val debouncedMatcher = debouncedSuspendFn(debounceDelay, false, FilteredListStateOnBatchSourceAggregatorBaseDebouncedMatcherClosure(createPatternMatcher))
    // The first matcher is built synchronously from the current filter, so there is a matcher
    // before any debounce completes.
    val matcher: Property<PatternMatcher> =
        mapInit(filter, createPatternMatcher(filter.value)) { _, it -> debouncedMatcher(it) }
    // Without updateAggregator, only matcher changes alter this pair; with it, any change of that
    // property also rebuilds the aggregator.
    private val updateAggregatorWithMatcher = map(
            updateAggregator
                ?: property(""),
            matcher
    ) { u, m ->
        u to m
    }
    // getLive makes the cell rerun whenever the pair changes, and prev lets aggregatorSource reuse
    // the old aggregator.
    private val aggregator = scanningCell(null) { prev: BatchSourceAggregator<out T>? ->
        val (_, matcher) = getLive(updateAggregatorWithMatcher)
        val v = aggregatorSource(this.lifetime, matcher, prev)
        // The launched block is bound to the new aggregator's lifetime and ends with it.
        launch(v.lifetime, ui, block = FilteredListStateOnBatchSourceAggregatorBaseAggregatorClosure1x1x1(v))

        // The cell publishes the aggregator only after it starts loading, so listeners never see
        // one that has not begun.
        v.loadingItems.awaitTrue(v.lifetime)
        v
    }

    // True while the debounced matcher lags the typed text, e.g. filter "ab" while the matcher
    // still holds "a".
    val filterChanging = map(filter, matcher) { f, m ->
        m.preprocessText(f) != m.text
    }

    private val _aggregatorElements = aggregator.flatMap { aggregator ->
        aggregator?.let {
            // With no aggregator, the pair is empty-and-loading, which the filter below discards.
            map(it.elements, it.loadingItems) { a, b -> a to b }
        } ?: property(referenceEmpty to true)
    }.filter { (p, loading) ->
        !loading || p.isNotEmpty()
    }.toProperty(lifetime, referenceEmpty to true)

    // While loading, keep the previous list if the new one is no longer and repeats its leading keys
    private val _elements = scanningCell(referenceEmpty) { prev: RefComparableList<T> ->
        val (v, loading) = getLive(_aggregatorElements)
        // The size check keeps prev[i] in range. For example, keys [a,b,c] then loading [a,b]
        // keeps prev, while [a,x] replaces it.
        if (v.size <= prev.size && loading &&
            v.mapIndexed { i, p -> p.key == prev[i].key }.all { it }
        ) {
            prev
        } else {
            v
        }
    }

    private val elementsDebouncer = debouncedSuspendFn(1, false, FilteredListStateOnBatchSourceAggregatorBaseElementsDebouncerClosure<T>())
    private val debouncedElements = mapInit(_elements, referenceEmpty) { _, it ->
        elementsDebouncer(it)
    }

    override val elements: Property<RefComparableList<T>>
        get() = debouncedElements

    override suspend fun more() {
        // Skipped while loading, not ready, or while the filter is changing.
        if (!progressInternal.value)
            aggregator.value?.more()
    }

    suspend fun reset() {
        // Does nothing until an aggregator exists.
        aggregator.value?.reset()
    }


    // A missing aggregator counts as loading, so the state is ready only once items exist or
    // loading stops.
    val ready = map(debouncedElements,
        flatMap(aggregator) { agg ->
            agg?.loadingItems ?: property(true)
        }
    ) { v, loading -> !(loading) || (v.isNotEmpty()) }
    val isLoading = lifetime.map(ready) { !it }
    // Progress shows if any of its three conditions holds.
    private val progressInternal = map(flatMapInit(aggregator, true, FilteredListStateOnBatchSourceAggregatorBaseProgressInternalClosure()), ready, filterChanging)
    { loading, ready, changingFilter -> loading || !ready || changingFilter }
    private val debouncedProgress = debouncedSuspendFn(updatesDebounceDelay, false, FilteredListStateOnBatchSourceAggregatorBaseDebouncedProgressClosure())
    val progress = mapInit(progressInternal, true) { _, it -> debouncedProgress(it) }

    // Defaults to true until an aggregator exists; hasHanging below defaults to false.
    val hasMore = flatMapInit(aggregator, true, FilteredListStateOnBatchSourceAggregatorBaseHasMoreClosure())
    val hasHanging = flatMapInit(aggregator, false, FilteredListStateOnBatchSourceAggregatorBaseHasHangingClosure())

    // Nothing here writes this value, so it stays null unless set elsewhere.
    val total = mutableProperty<Int?>(null)

    // Each new aggregator resets this to false; it turns true on non-empty elements or readiness.
    val hasItemsToShow = merge(
        aggregator.filterNotNull().map { false },
        debouncedElements.filter { it.isNotEmpty() }.map { true },
        ready.filter { it }.map { true }
    ).toProperty(lifetime, false)

}


/**
 * Never passes the previous aggregator on, so each rebuild starts from scratch.
 */
fun  <T: SortableItem> xFilteredListStateOnBatchSourceAggregator(
  lifetime: Lifetime,
  filterText: MutableProperty<String> = mutableProperty(""),
  debounceDelay: Int = 50,
  createPatternMatcher: (String) -> PatternMatcher = { patternMatcher(it) },
  aggregatorSource: suspend (Lifetime, PatternMatcher) -> BatchSourceAggregator<out T>
): XFilteredListStateOnBatchSourceAggregator<T>
= XFilteredListStateOnBatchSourceAggregatorImpl<T>(lifetime, filterText, debounceDelay, createPatternMatcher) { lifetime, pattern, _ ->
  aggregatorSource(lifetime, pattern)
}

/**
 * Also ignores the previous aggregator.
 */
fun  <T: SortableItem> xListElementsOnBatchSourceAggregator(
  lifetime: Lifetime,
  filterText: Property<String>,
  createPatternMatcher: (String) -> PatternMatcher = { patternMatcher(it) },
  aggregatorSource: suspend (Lifetime, PatternMatcher) -> BatchSourceAggregator<out T>
): XListElementsOnBatchSourceAggregator<T>
= XListElementsOnBatchSourceAggregatorImpl<T>(lifetime, filterText, createPatternMatcher) { lifetime, pattern, _ ->
  aggregatorSource(lifetime, pattern)
}

/**
 * Passes updateAggregator and the previous aggregator straight through to aggregatorSource.
 */
fun  <T: SortableItem> xFilteredListStateOnBatchSourceAggregator(
  lifetime: Lifetime,
  filterText: MutableProperty<String> = mutableProperty(""),
  debounceDelay: Int = 50,
  createPatternMatcher: (String) -> PatternMatcher = { patternMatcher(it) },
  updateAggregator: Property<*>? = null,
  aggregatorSource: suspend (Lifetime, PatternMatcher, BatchSourceAggregator<out T>?) -> BatchSourceAggregator<out T>
): XFilteredListStateOnBatchSourceAggregator<T>
  = XFilteredListStateOnBatchSourceAggregatorImpl<T>(lifetime, filterText, debounceDelay, createPatternMatcher, updateAggregator, aggregatorSource)
