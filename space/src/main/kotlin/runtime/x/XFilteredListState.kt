package runtime.x

/**
 * A paged list under a filter text.
 */
interface XFilteredListState<out T> : XBasicFlux<T>
