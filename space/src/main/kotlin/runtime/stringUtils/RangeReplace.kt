package runtime.stringUtils

/**
 * The text with each range replaced by its string; the ranges index into the original text and must not overlap.
 */
fun replace(text: String, replacements: List<Pair<IntRange, String>>): String = buildString {
    var next = 0
    // Sorted by start here, so callers may pass the ranges in any order.
    for ((range, replacement) in replacements.sortedBy { it.first.first }) {
        append(text, next, range.first)
        append(replacement)
        // Ranges are inclusive, so copying resumes just after the last replaced index.
        next = range.last + 1
    }
    append(text, next, text.length)
}

/**
 * The [items] whose text ranges overlap none kept before them, in the order of their ranges' starts:
 * of items starting at the same place the longest is kept, and an item overlapping a kept one is dropped.
 */
fun <T> withoutIntersections(items: List<T>, range: (T) -> IntRange): List<T> {
    // Among equal starts the longest comes first, so it is the one kept.
    val sorted = items.sortedWith(compareBy<T> { range(it).first }.thenByDescending { range(it).last })
    val result = ArrayList<T>(sorted.size)
    var end = Int.MIN_VALUE
    for (item in sorted) {
        val r = range(item)
        // Empty ranges are never kept, and they do not move the end.
        if (r.isEmpty()) continue
        if (result.isEmpty() || r.first > end) {
            result += item
            end = r.last
        }
    }
    return result
}

@JvmName("listWithoutIntersections")
fun <T> List<T>.withoutIntersections(range: (T) -> IntRange): List<T> = withoutIntersections(this, range)
