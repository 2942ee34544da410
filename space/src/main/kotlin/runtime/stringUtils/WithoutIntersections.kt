package runtime.stringUtils

/**
 * The [items] whose text ranges overlap none kept before them, in the order of their ranges' starts:
 * of items starting at the same place the longest is kept, and an item overlapping a kept one is dropped.
 */
fun <T> withoutIntersections(items: List<T>, range: (T) -> IntRange): List<T> {
    val sorted = items.sortedWith(compareBy<T> { range(it).first }.thenByDescending { range(it).last })
    val result = ArrayList<T>(sorted.size)
    var end = Int.MIN_VALUE
    for (item in sorted) {
        val r = range(item)
        if (r.isEmpty()) continue
        if (result.isEmpty() || r.first > end) {
            result += item
            end = r.last
        }
    }
    return result
}
