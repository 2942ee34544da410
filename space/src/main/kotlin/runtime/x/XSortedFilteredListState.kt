package runtime.x

import runtime.reactive.MutableProperty

/**
 * A filtered list whose elements are also sorted by a column ([sortModel]), each known by its key ([keyFn]).
 */
interface XSortedFilteredListState<T> : XFilteredListState<T> {
    val keyFn: (T) -> String

    /**
     * The out projection also accepts a property of non-null SortModel.
     */
    val sortModel: MutableProperty<out SortModel?>
}
