package circlet.platform.api

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/**
 * The day of the month of [date] (1 for the first).
 */
fun dayOfMonth(date: KotlinXDate): Int = date.dayOfMonth

/**
 * The first day of this date's month.
 */
val KotlinXDate.startOfMonth: KotlinXDate get() = KotlinXDate(year, date.monthNumber, 1)

/**
 * The last day of this date's month.
 */
val KotlinXDate.endOfMonth: KotlinXDate get() = startOfMonth.plusMonths(1).minusDays(1)

/**
 * How many days this date's month has.
 */
val KotlinXDate.numberOfDaysInMonth: Int get() = endOfMonth.dayOfMonth

/**
 * The first day of this date's week, a week starting on [firstDayOfWeek].
 */
fun KotlinXDate.startOfWeek(firstDayOfWeek: Weekday): KotlinXDate =
    minusDays((weekday.ordinal - firstDayOfWeek.ordinal + Weekday.entries.size) % Weekday.entries.size)

/**
 * The last day of this date's week, a week starting on [firstDayOfWeek].
 */
fun KotlinXDate.endOfWeek(firstDayOfWeek: Weekday): KotlinXDate = startOfWeek(firstDayOfWeek).plusDays(Weekday.entries.size - 1)

/**
 * A negative count moves forward.
 */
fun KotlinXDate.minusDays(days: Int): KotlinXDate = KotlinXDateImpl(date.minus(DatePeriod(days = days)))

/**
 * A day past the new month's end clamps: 31 January plus one month is 28 or 29 February.
 */
fun KotlinXDate.plusMonths(months: Int): KotlinXDate = KotlinXDateImpl(date.plus(DatePeriod(months = months)))

/**
 * Clamps like plusMonths: 31 March minus one month is 28 or 29 February.
 */
fun KotlinXDate.minusMonths(months: Int): KotlinXDate = KotlinXDateImpl(date.minus(DatePeriod(months = months)))

/**
 * The iCalendar name of this day of the week (`weekdayToICal(weekday)`).
 */
fun Weekday.weekdayToICal(): String = weekdayToICal(this)
