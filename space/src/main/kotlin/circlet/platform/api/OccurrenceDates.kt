package circlet.platform.api

import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.daysUntil
import kotlinx.datetime.monthsUntil
import kotlinx.datetime.plus
import kotlinx.datetime.yearsUntil

// The date functions a calendar event's occurrences are worked out with: a time's fields are read in its own time
// zone (the client's unless `withZone` gave it one).

private fun KotlinXDateTime.withZoned(zoned: ZonedDateTime): KotlinXDateTime = KDateTime(zoned.toInstant().toString(), zone)

/**
 * Read in the time's zone, so around New Year the year can differ from the UTC year.
 */
fun KotlinXDateTime.getYear(): Int = zoned.year

/** The month of the year, 1 for January. */
fun KotlinXDateTime.getMonth(): Int = zoned.monthValue

/**
 * dayOfWeek.value runs 1 (Monday) to 7 (Sunday); weekday takes it mod 7, so 7 becomes SUNDAY.
 */
fun KotlinXDateTime.getWeekday(): Weekday = weekday(zoned.dayOfWeek.value)

/** Minutes since the start of the day (0 at midnight). */
fun KotlinXDateTime.getMinuteOfDay(): Int = zoned.hour * 60 + zoned.minute

/** Whole minutes from this time to [other] (negative when [other] is earlier). */
fun KotlinXDateTime.minutesDifference(other: KotlinXDateTime): Int =
    ChronoUnit.MINUTES.between(instant, other.instant).toInt()

/** The same time of day [years] years later; 29 February becomes 28 February in other years. */
fun KotlinXDateTime.plusYears(years: Int): KotlinXDateTime = withZoned(zoned.plusYears(years.toLong()))

/** Calendar days from this time's day to [other]'s day, both read in this time's zone. */
fun KotlinXDateTime.daysBetween(other: KotlinXDateTime): Int = toDate().daysBetween(other.inZoneOf(this).toDate())

/** Whole months from this time's day to [other]'s day, both read in this time's zone. */
fun KotlinXDateTime.monthsBetween(other: KotlinXDateTime): Int = toDate().date.monthsUntil(other.inZoneOf(this).toDate().date)

/** Whole years from this time's day to [other]'s day, both read in this time's zone. */
fun KotlinXDateTime.yearsBetween(other: KotlinXDateTime): Int = toDate().date.yearsUntil(other.inZoneOf(this).toDate().date)

/**
 * The same instant read in time's zone; the differences above read both days in one zone, so a
 * time near midnight does not shift a day.
 */
private fun KotlinXDateTime.inZoneOf(time: KotlinXDateTime): KotlinXDateTime = KDateTime(value, time.zone)

/**
 * Negative when other is earlier; from 2024-02-28 to 2024-03-01 is 2, as 2024 is a leap year.
 */
fun KotlinXDate.daysBetween(other: KotlinXDate): Int = date.daysUntil(other.date)

fun KotlinXDate.getYear(): Int = year

/** The month of the year, 1 for January. */
fun KotlinXDate.getMonth(): Int = date.monthNumber

fun KotlinXDate.getDayOfMonth(): Int = dayOfMonth

/**
 * Same numbering as for a time: ISO 1 to 7, with Sunday 7 mapped to 0.
 */
fun KotlinXDate.getWeekday(): Weekday = weekday

/** The same day [years] years later; 29 February becomes 28 February in other years. */
fun KotlinXDate.plusYears(years: Int): KotlinXDate = KotlinXDateImpl(date.plus(DatePeriod(years = years)))

/** The day [day] of this date's month. */
fun KotlinXDate.withDay(day: Int): KotlinXDate = KotlinXDate(year, date.monthNumber, day)

/** The day [day] of this date's month, null when the month has no such day (31 April). */
fun KotlinXDate.withDayIfExist(day: Int): KotlinXDate? = if (day in 1..numberOfDaysInMonth) withDay(day) else null

/** The start of [date] in the client's time zone. */
@JvmName("toDateTimeAtStartOfDayOf")
fun toDateTimeAtStartOfDay(date: KotlinXDate): KotlinXDateTime = date.toDateTimeAtStartOfDay()

/** The date [days] days after [date] (before it for a negative count). */
@JvmName("plusDaysOf")
fun plusDays(date: KotlinXDate, days: Int): KotlinXDate = date.plusDays(days)
