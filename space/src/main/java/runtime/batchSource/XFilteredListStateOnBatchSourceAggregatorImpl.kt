/*
 * Adds no behaviour of its own: it passes every constructor argument to the filtered-list base and
 * exposes the result through the X filtered interface. filterText starts empty and is exposed as a
 * mutable property. The delay defaults to 50. aggregatorSource builds an aggregator from a
 * lifetime, a pattern matcher and a possibly null aggregator.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

public class XFilteredListStateOnBatchSourceAggregatorImpl<T: SortableItem>(
  lifetime: Lifetime,
  override val filterText: MutableProperty<String> = mutableProperty(""),
  debounceDelay: Int = 50,
  createPatternMatcher: (String) -> PatternMatcher = { patternMatcher(it) },
  updateAggregator: Property<*>? = null,
  aggregatorSource: suspend (Lifetime, PatternMatcher, BatchSourceAggregator<out T>?) -> BatchSourceAggregator<out T>
)
  : FilteredListStateOnBatchSourceAggregatorBase<T>(lifetime, filterText, aggregatorSource, debounceDelay, createPatternMatcher, updateAggregator), XFilteredListStateOnBatchSourceAggregator<T>
