/*
 * Picks the loading-progress property for an optional batch source aggregator. It passes through
 * the aggregator's own loadingItems property when one is given, and falls back to a constant true
 * property when the aggregator is null.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property

internal class FilteredListStateOnBatchSourceAggregatorBaseProgressInternalClosure :
  suspend (Lifetimed, BatchSourceAggregator<*>?) -> Property<Boolean> {
  override suspend fun invoke(
    lifetimed: Lifetimed,
    aggregator: BatchSourceAggregator<*>?,
  ): Property<Boolean> {
    // Until an aggregator exists, loading is considered in progress
    return aggregator?.loadingItems ?: property(true)
  }
}
