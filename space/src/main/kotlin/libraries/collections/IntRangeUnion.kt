package libraries.collections

/**
 * A set of ints kept as its maximal runs: disjoint, non-adjacent ranges in ascending order.
 */
class IntRangeUnion : Iterable<IntRange> {
    private val ranges = mutableListOf<IntRange>()

    companion object {
        /**
         * The union of the runs of [values].
         */
        fun from(values: Collection<Int>): IntRangeUnion = IntRangeUnion().apply {
            values.sorted().forEach { union(it..it) }
        }
    }

    override fun iterator(): Iterator<IntRange> = ranges.toList().iterator()

    /**
     * Adds [range]; runs that overlap or touch it are merged with it.
     */
    fun union(range: IntRange) {
        if (range.isEmpty()) return
        var first = range.first
        var last = range.last
        val kept = mutableListOf<IntRange>()
        for (r in ranges) {
            if (r.last < first - 1 || r.first > last + 1) {
                kept.add(r)
            } else {
                first = minOf(first, r.first)
                last = maxOf(last, r.last)
            }
        }
        kept.add(first..last)
        kept.sortBy { it.first }
        ranges.clear()
        ranges.addAll(kept)
    }

    /**
     * Removes the ints of [range].
     */
    fun exclude(range: IntRange) {
        if (range.isEmpty()) return
        val kept = mutableListOf<IntRange>()
        for (r in ranges) {
            if (r.last < range.first || r.first > range.last) {
                kept.add(r)
            } else {
                if (r.first < range.first) kept.add(r.first until range.first)
                if (r.last > range.last) kept.add((range.last + 1)..r.last)
            }
        }
        ranges.clear()
        ranges.addAll(kept)
    }

    /**
     * Whether every int of [range] is in the set.
     */
    fun contains(range: IntRange): Boolean =
        range.isEmpty() || ranges.any { it.first <= range.first && range.last <= it.last }

    /**
     * The parts of the runs that lie within [range], in ascending order.
     */
    fun intersection(range: IntRange): List<IntRange> =
        ranges.mapNotNull { r ->
            val first = maxOf(r.first, range.first)
            val last = minOf(r.last, range.last)
            if (first <= last) first..last else null
        }
}
