package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

private const val updatesDebounceDelay = 100

/**
 * Adapts a two-argument source to the three-argument form by ignoring the previous aggregator, so
 * each filter change builds a fresh aggregator.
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
 * Takes a read-only filter text, so the caller owns the text and this list only reacts to it; no
 * debounce delay is accepted here.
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
 * The source also receives the current aggregator, letting it reuse state; when updateAggregator
 * is given, its changes are passed on to the base as well.
 */
fun  <T: SortableItem> xFilteredListStateOnBatchSourceAggregator(
  lifetime: Lifetime,
  filterText: MutableProperty<String> = mutableProperty(""),
  debounceDelay: Int = 50,
  createPatternMatcher: (String) -> PatternMatcher = { patternMatcher(it) },
  updateAggregator: Property<*>? = null,
  aggregatorSource: suspend (Lifetime, PatternMatcher, BatchSourceAggregator<out T>) -> BatchSourceAggregator<out T>
): XFilteredListStateOnBatchSourceAggregator<T>
  = XFilteredListStateOnBatchSourceAggregatorImpl<T>(lifetime, filterText, debounceDelay, createPatternMatcher, updateAggregator, aggregatorSource)
