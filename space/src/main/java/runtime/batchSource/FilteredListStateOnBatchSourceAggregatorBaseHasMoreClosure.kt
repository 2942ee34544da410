package runtime.batchSource

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property

internal class FilteredListStateOnBatchSourceAggregatorBaseHasMoreClosure :
  suspend (Lifetimed, BatchSourceAggregator<*>?) -> Property<Boolean> {
  /**
   * The lifetime goes unused; the aggregator's property is returned, and a fresh true property
   * when none exists.
   */
  override suspend fun invoke(
    lifetimed: Lifetimed,
    aggregator: BatchSourceAggregator<*>?,
  ): Property<Boolean> {
    // Until an aggregator exists, more items are assumed to be available
    return aggregator?.hasMore ?: property(true)
  }
}
