package runtime.date

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

private val noYearDateFormat = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH)
private val fullDateFormat = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH)
private val timeFormat = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
private val fullDateTimeFormat = DateTimeFormatter.ofPattern("MMM d, yyyy HH:mm", Locale.ENGLISH)

private fun zoned(epochMillis: Long): ZonedDateTime = Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault())

/**
 * The date of [epochMillis]: without the year when it is the year of [nowMillis] (now by default).
 */
fun formatDate(epochMillis: Long, nowMillis: Long? = null): String {
    val date = zoned(epochMillis)
    val now = zoned(nowMillis ?: System.currentTimeMillis())
    return if (date.year == now.year) noYearDateFormat.format(date) else fullDateFormat.format(date)
}

/**
 * The time of day of [epochMillis], hours and minutes.
 */
fun formatTime(epochMillis: Long): String = timeFormat.format(zoned(epochMillis))

/**
 * The date and time of [epochMillis], with the year.
 */
fun formatFullDateTime(epochMillis: Long): String = fullDateTimeFormat.format(zoned(epochMillis))
