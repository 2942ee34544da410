package runtime.batchSource

import runtime.x.XListElements

/**
 * A list over a batch source aggregator that follows a filter text it does not own.
 */
interface XListElementsOnBatchSourceAggregator<T : SortableItem> : XListElements<T>
