package libraries.collections

/**
 * A set of ints kept as its maximal runs: disjoint, non-adjacent ranges in ascending order ([RangeUnion] over ints).
 */
class IntRangeUnion : Iterable<IntRange> {
    /**
     * The neighbours of an int are one up and one down, so 3..5 and 6..8 join into 3..8.
     */
    private val runs = RangeUnion<Int>({ it + 1 }, { it - 1 })

    companion object {
        /**
         * The union of the runs of [values].
         */
        fun from(values: Collection<Int>): IntRangeUnion = IntRangeUnion().apply {
            // Sorted input adds each value at or next to the highest run. Example: [3, 1, 2, 5]
            // gives 1..3 and 5..5.
            values.sorted().forEach { union(it..it) }
        }
    }

    /**
     * A snapshot: later changes don't affect an iterator already taken.
     */
    override fun iterator(): Iterator<IntRange> = runs.ranges.map { it.start..it.endInclusive }.iterator()

    /**
     * Adds [range]; runs that overlap or touch it are merged with it.
     */
    fun union(range: IntRange) = runs.union(range)

    /**
     * Removes the ints of [range].
     */
    fun exclude(range: IntRange) = runs.exclude(range)

    /**
     * Whether every int of [range] is in the set.
     */
    fun contains(range: IntRange): Boolean =
        range.isEmpty() || runs.containingRange(range.first)?.let { range.last <= it.endInclusive } == true

    /**
     * The parts of the runs that lie within [range], in ascending order.
     */
    fun intersection(range: IntRange): List<IntRange> =
        runs.ranges.mapNotNull { r ->
            val first = maxOf(r.start, range.first)
            // Example: runs 1..3 and 7..9 within 2..8 give 2..3 and 7..8.
            val last = minOf(r.endInclusive, range.last)
            if (first <= last) first..last else null
        }
}
