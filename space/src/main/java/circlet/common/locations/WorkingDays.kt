/*
 * Turns weekday indices (0 = Sun … 6 = Sat) into text, collapsing runs of three or more days into
 * en-dash ranges.
 */
package circlet.common.locations

private val names = arrayOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")

fun workingDaysAsString(workdays: Array<Int>): String {
    fun getName(index: Int) = names[index]

    val days = workdays.sortedArray()
    // Days in one run share value minus index: sorted [1,2,3,5] gives keys 1,1,1,2, so the output
    // is "Mon–Wed, Fri".
    return days.withIndex()
        .groupBy { (index, value) -> value - index }.values
        .map { indexedDays -> indexedDays.first().value to indexedDays.last().value }
        .joinToString(", ") { (start, end) ->
            val separator = if (end - start > 1) "–" else ", "
            if (start == end) getName(start) else getName(start) + separator + getName(end)
        }
}
