package runtime.stringUtils

/**
 * The text with each range replaced by its string; the ranges index into the original text and must not overlap.
 */
fun replace(text: String, replacements: List<Pair<IntRange, String>>): String = buildString {
    var next = 0
    for ((range, replacement) in replacements.sortedBy { it.first.first }) {
        append(text, next, range.first)
        append(replacement)
        next = range.last + 1
    }
    append(text, next, text.length)
}

/**
 * The items whose ranges overlap none kept before them, taken in the order of their ranges' starts.
 */
fun <T> withoutIntersections(items: List<T>, range: (T) -> IntRange): List<T> {
    val result = mutableListOf<T>()
    var end = -1
    for (item in items.sortedBy { range(it).first }) {
        val r = range(item)
        if (r.first > end) {
            result.add(item)
            end = r.last
        }
    }
    return result
}

@JvmName("listWithoutIntersections")
fun <T> List<T>.withoutIntersections(range: (T) -> IntRange): List<T> = withoutIntersections(this, range)
