package runtime.date

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

private val dateTimeFormat = DateTimeFormatter.ofPattern("MMM d, yyyy HH:mm")

/**
 * The time of [epochMillis] as text: in [DateTimeMode.RELATIVE] and [DateTimeMode.DEFAULT] a past
 * time of the last day reads as "just now", minutes or hours ago; else the date and time.
 */
fun formatDateTime(epochMillis: Long, mode: DateTimeMode = DateTimeMode.DEFAULT, nowMillis: Long? = null): String {
    val minutes = ((nowMillis ?: System.currentTimeMillis()) - epochMillis) / 60_000
    return when {
        mode != DateTimeMode.RELATIVE && mode != DateTimeMode.DEFAULT || minutes < 0 || minutes >= 24 * 60 ->
            dateTimeFormat.format(Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()))
        minutes < 1 -> "just now"
        minutes < 60 -> "${minutes}m ago"
        else -> "${minutes / 60}h ago"
    }
}
