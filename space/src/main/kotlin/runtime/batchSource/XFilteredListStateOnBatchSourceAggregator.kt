package runtime.batchSource

import runtime.reactive.MutableProperty
import runtime.x.XListElements

/**
 * A list over a batch source aggregator with its own filter text.
 */
interface XFilteredListStateOnBatchSourceAggregator<T : SortableItem> : XListElements<T> {
    /**
     * This list owns its filter; writing it changes what the list shows.
     */
    val filterText: MutableProperty<String>
}
