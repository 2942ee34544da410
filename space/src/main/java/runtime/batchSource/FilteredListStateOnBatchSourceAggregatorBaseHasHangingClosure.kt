/*
 * Picks the hanging-state property for an optional batch source aggregator. It returns the
 * aggregator's own hasHanging property when one is given, and a constant false property when the
 * aggregator is null.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property

internal class FilteredListStateOnBatchSourceAggregatorBaseHasHangingClosure :
  suspend (Lifetimed, BatchSourceAggregator<*>?) -> Property<Boolean> {
  override suspend fun invoke(
    lifetimed: Lifetimed,
    aggregator: BatchSourceAggregator<*>?,
  ): Property<Boolean> {
    // Without an aggregator nothing can be hanging
    return aggregator?.hasHanging ?: property(false)
  }
}
