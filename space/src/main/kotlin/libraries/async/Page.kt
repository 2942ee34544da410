package libraries.async

/**
 * A page of a paged request and whether a page follows it.
 */
data class Page<P>(val value: P, val hasNext: Boolean)
