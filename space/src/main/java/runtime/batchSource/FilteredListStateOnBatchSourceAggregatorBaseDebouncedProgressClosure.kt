/*
 * Suspending identity callback that returns the progress flag unchanged.
 */
package runtime.batchSource

internal class FilteredListStateOnBatchSourceAggregatorBaseDebouncedProgressClosure :
  suspend (Boolean) -> Boolean {
  override suspend fun invoke(value: Boolean): Boolean {
    return value
  }
}
