/*
 * Puts the filtered-list base behind the X list-elements interface and adds no members of its own.
 * Here filterText is only read, the base always gets 50 as its delay, and no update property is
 * passed.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.Property

public class XListElementsOnBatchSourceAggregatorImpl<T: SortableItem>(
  lifetime: Lifetime,
  filterText: Property<String>,
  createPatternMatcher: (String) -> PatternMatcher = { patternMatcher(it) },
  aggregatorSource: suspend (Lifetime, PatternMatcher, BatchSourceAggregator<out T>?) -> BatchSourceAggregator<out T>
)
  : FilteredListStateOnBatchSourceAggregatorBase<T>(lifetime, filterText, aggregatorSource, 50, createPatternMatcher), XListElementsOnBatchSourceAggregator<T>
