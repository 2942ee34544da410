package circlet.completion.mentions

import kotlin.ranges.IntRange

// Orders block ranges by their start offset.
class ResolvedMentionsCacheProcessUnfurlsLambdaInlinedResolveFromBlocksClosure16x1() : Comparator<IntRange> {
    /**
     * Only start offsets are compared, so ranges with equal starts compare as equal whatever their
     * ends.
     */
    override fun compare(a: IntRange, b: IntRange): Int {
        return compareValues(a.first, b.first)
    }
}
