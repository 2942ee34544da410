/*
 * Keeps a set of discrete values as sorted, disjoint, non-touching closed ranges. union merges
 * overlapping or adjacent ranges in one pass, and exclude rebuilds the list with the cut pieces.
 * containingRange binary-searches, so it depends on the order that union and exclude preserve.
 */
package libraries.collections

/**
 * A set of values kept as disjoint closed ranges in ascending order. Values are discrete: [nextUp] and [nextDown]
 * give the neighbours of a value, so ranges that touch (the end of one is next to the start of the other) are joined
 * into one, and excluding a range splits the range around it at the neighbours of its ends.
 */
class RangeUnion<T : Comparable<T>>(
    private val nextUp: (T) -> T,
    private val nextDown: (T) -> T
) {
    /**
     * Invariant: ascending and disjoint, with no two ranges adjacent under nextUp.
     */
    private val _ranges: MutableList<ClosedRange<T>> = mutableListOf()

    /**
     * A copy, so callers cannot change the stored ranges.
     */
    val ranges: List<ClosedRange<T>> get() = _ranges.toList()

    /**
     * Adds the values of [range], joining the ranges it overlaps or touches.
     */
    fun union(range: ClosedRange<T>) {
        // A ClosedRange whose start is greater than its end is empty and adds nothing. For
        // example, with nextUp as +1, [1..3, 8..9] joined with 4..6 merges 1..3, since 3 is next
        // to 4, and stops at 8..9, since 7 > 6; the result is [1..6, 8..9].
        if (range.isEmpty()) return
        var start = range.start
        var end = range.endInclusive
        val iterator = _ranges.listIterator()
        var insertAt = -1
        while (iterator.hasNext()) {
            val index = iterator.nextIndex()
            val r = iterator.next()
            when {
                // entirely below the new range and not touching it
                nextUp(r.endInclusive) < start -> continue
                // entirely above the new range and not touching it
                nextDown(r.start) > end -> {
                    if (insertAt < 0) insertAt = index
                    break
                }
                else -> {
                    if (r.start < start) start = r.start
                    if (r.endInclusive > end) end = r.endInclusive
                    // The first merged range marks where the joined range goes; earlier ranges are
                    // never removed, so that index stays valid.
                    if (insertAt < 0) insertAt = index
                    iterator.remove()
                }
            }
        }
        // No range lies above the new one, so it goes last.
        if (insertAt < 0) insertAt = _ranges.size
        _ranges.add(insertAt, start..end)
    }

    /**
     * Removes the values of [range]: a range it covers is dropped, a range it cuts keeps what lies outside it.
     */
    fun exclude(range: ClosedRange<T>) {
        if (range.isEmpty()) return
        // One range cut in the middle becomes two, e.g. [1..10] minus 4..6 leaves 1..3 and 7..10.
        val result = ArrayList<ClosedRange<T>>(_ranges.size + 1)
        for (r in _ranges) {
            if (r.endInclusive < range.start || r.start > range.endInclusive) {
                result.add(r)
                continue
            }
            // The part below the cut ends at the value just under range.start.
            if (r.start < range.start) result.add(r.start..nextDown(range.start))
            if (r.endInclusive > range.endInclusive) result.add(nextUp(range.endInclusive)..r.endInclusive)
        }
        _ranges.clear()
        _ranges.addAll(result)
    }

    /**
     * The range that holds [element], or null when none does.
     */
    fun containingRange(element: T): ClosedRange<T>? {
        var low = 0
        var high = _ranges.lastIndex
        while (low <= high) {
            // ushr keeps the midpoint correct even if low + high overflows.
            val mid = (low + high) ushr 1
            val r = _ranges[mid]
            when {
                element < r.start -> high = mid - 1
                element > r.endInclusive -> low = mid + 1
                else -> return r
            }
        }
        return null
    }

    /**
     * Only the ranges are compared; nextUp and nextDown are not.
     */
    override fun equals(other: Any?): Boolean = other is RangeUnion<*> && other._ranges == _ranges

    override fun hashCode(): Int = _ranges.hashCode()

    override fun toString(): String = _ranges.joinToString(prefix = "[", postfix = "]") { "${it.start}..${it.endInclusive}" }
}

/**
 * The lowest value of the range.
 */
val <T : Comparable<T>> ClosedRange<T>.first: T get() = start

/**
 * The highest value of the range.
 */
val <T : Comparable<T>> ClosedRange<T>.last: T get() = endInclusive
