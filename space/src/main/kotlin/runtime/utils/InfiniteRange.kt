package runtime.utils

/**
 * A range that may be open at either end: from [start] to [end] inclusive, a missing bound not limiting it.
 */
data class InfiniteRange<T : Comparable<T>>(val start: T? = null, val end: T? = null) {
    /**
     * Both bounds are inclusive. With neither bound set, every value is contained.
     */
    operator fun contains(value: T): Boolean = (start == null || value >= start) && (end == null || value <= end)

    /**
     * Whether some value of [range] lies in this range.
     */
    fun intersects(range: ClosedRange<T>): Boolean =
        !range.isEmpty() && (start == null || range.endInclusive >= start) && (end == null || range.start <= end)
}
