package circlet.platform.api

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.plus
import kotlinx.datetime.toKotlinLocalDate

/**
 * Now, as the service's calls and records take a point in time.
 */
val ANow: KotlinXDateTime get() = aNow

/**
 * The same point in time, its days and times of day read in [zone].
 */
fun KotlinXDateTime.withZone(zone: ATimeZone): KotlinXDateTime = KDateTime(value, zone.id)

/**
 * The extension withZone compiles to the same static JVM signature, so this needs its own JVM
 * name.
 */
@JvmName("withZoneOf")
fun withZone(dateTime: KotlinXDateTime, zone: ATimeZone): KotlinXDateTime = dateTime.withZone(zone)

/**
 * A date-time without a zone is read in the client's time zone.
 */
private val KotlinXDateTime.zoneId: ZoneId get() = zone?.let { ZoneId.of(it) } ?: ZoneId.of(clientTimeZone.id)

internal val KotlinXDateTime.zoned: ZonedDateTime get() = instant.atZone(zoneId)

/**
 * The day of this point in time in its time zone (the client's unless given by `withZone`).
 */
fun KotlinXDateTime.toDate(): KotlinXDate = KotlinXDateImpl(zoned.toLocalDate().toKotlinLocalDate())

/**
 * Renamed on the JVM for the same reason as withZoneOf: the extension toDate compiles to the same
 * signature.
 */
@JvmName("toDateOf")
fun toDate(dateTime: KotlinXDateTime): KotlinXDate = dateTime.toDate()

/**
 * The minute of the hour of this point in time in its time zone.
 */
val KotlinXDateTime.minute: Int get() = zoned.minute

/**
 * The point in time [minutes] minutes later, in the same time zone.
 */
fun KotlinXDateTime.plusMinutes(minutes: Int): KotlinXDateTime =
    KDateTime(instant.plus(minutes.toLong(), ChronoUnit.MINUTES).toString(), zone)

/**
 * The date [days] days later (earlier for a negative count).
 */
fun KotlinXDate.plusDays(days: Int): KotlinXDate = KotlinXDateImpl(date.plus(DatePeriod(days = days)))

/**
 * A date from its ISO text ("2024-03-05").
 */
fun aDate(text: String): KotlinXDate = KotlinXDate.parse(text)

/**
 * The date's ISO text ("2024-03-05").
 */
val KotlinXDate.internal: String get() = date.toString()

/**
 * The day of the week of [date].
 */
fun getWeekday(date: KotlinXDate): Weekday = date.weekday

/**
 * Ordered from Sunday, and a Weekday's ordinal indexes this list directly, so the two orders must
 * match. For example, ordinal 1 gives "MO".
 */
private val iCalWeekdays = listOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")

/**
 * The iCalendar name of a day of the week ("MO").
 */
fun weekdayToICal(weekday: Weekday): String = iCalWeekdays[weekday.ordinal]

/**
 * The day of the week of an iCalendar name ("MO"); null for any other text.
 */
fun iCalToWeekday(text: String): Weekday? = iCalWeekdays.indexOf(text).takeIf { it >= 0 }?.let { Weekday.entries[it] }
