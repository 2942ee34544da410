/*
 * Wraps a batch source aggregator as a suspending coroutine-scope callback that asks it for its
 * next batch.
 */
package runtime.batchSource

import kotlinx.coroutines.CoroutineScope

internal class FilteredListStateOnBatchSourceAggregatorBaseAggregatorClosure1x1x1(
  private val aggregator: BatchSourceAggregator<*>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    aggregator.more()
  }
}
