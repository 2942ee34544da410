/*
 * Suspending identity callback that passes a reference-comparable element list through unchanged,
 * without copying or filtering it.
 */
package runtime.batchSource

import runtime.reactive.RefComparableList

internal class FilteredListStateOnBatchSourceAggregatorBaseElementsDebouncerClosure<T> :
  suspend (RefComparableList<T>) -> RefComparableList<T> {
  override suspend fun invoke(value: RefComparableList<T>): RefComparableList<T> {
    return value
  }
}
