package runtime.x

import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * A paged list under a filter text: [ready] once it has something to show for the current text, [total] where the
 * count of all matching elements is known.
 */
interface XFilteredListState<T> : XBasicFlux<T> {
    val filterText: MutableProperty<String>

    val ready: Property<Boolean>

    /**
     * Null while the count of all matching elements is not known.
     */
    val total: Property<Int?>
}
