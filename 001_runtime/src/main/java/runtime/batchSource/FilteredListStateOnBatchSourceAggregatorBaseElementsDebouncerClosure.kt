package runtime.batchSource

import runtime.reactive.RefComparableList

internal class FilteredListStateOnBatchSourceAggregatorBaseElementsDebouncerClosure :
  suspend (RefComparableList<Any>?) -> RefComparableList<Any>? {
  /**
   * Identity step; null passes through unchanged, and the list reference is kept as is.
   */
  override suspend fun invoke(value: RefComparableList<Any>?): RefComparableList<Any>? {
    return value
  }
}
