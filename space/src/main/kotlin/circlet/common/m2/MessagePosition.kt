package circlet.common.m2

/**
 * Where a chosen message stands in a page of messages cut around it.
 */
enum class MessagePosition {
    First,
    Middle,
    Last
}

/**
 * At most [limit] items of [items] around the one at [index]: starting at it ([MessagePosition.First]),
 * ending with it ([MessagePosition.Last]) or with it in the middle, shifted to stay within the list.
 * Example: 10 items, index 5, limit 4 gives the items 3..6 for Middle, 5..8 for First and 2..5 for Last.
 */
fun <T> getRange(items: List<T>, index: Int, position: MessagePosition, limit: Int): List<T> {
    // A list no longer than the limit is returned whole, whatever the index.
    if (items.size <= limit) return items
    val wantedStart = when (position) {
        MessagePosition.First -> index
        MessagePosition.Middle -> index - limit / 2
        MessagePosition.Last -> index - limit + 1
    }
    // Kept within 0..size - limit so that a full page always fits. Example: index 9, limit 4,
    // First in 10 items starts at 6.
    val start = wantedStart.coerceIn(0, items.size - limit)
    return items.subList(start, start + limit)
}
