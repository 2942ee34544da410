/*
 * Adapts a plain pattern-matcher factory into a suspending string callback that builds a matcher
 * from each keyword string it receives.
 */
package runtime.batchSource

import runtime.matchers.PatternMatcher

internal class FilteredListStateOnBatchSourceAggregatorBaseDebouncedMatcherClosure(
  private val createPatternMatcher: (keywords: String) -> PatternMatcher,
) : suspend (String) -> PatternMatcher {
  override suspend fun invoke(value: String): PatternMatcher {
    return createPatternMatcher(value)
  }
}
