/*
 * Turns epoch milliseconds, Joda-Time values and kotlinx-datetime values into English display
 * strings for dates, times, relative ages and date spans. Most functions pick a DateFormat pattern
 * by comparing the value with a reference "now" (same day, same week, same year) and, for
 * date-times, with the chosen DateTimeMode. The epoch-millis overloads build Joda DateTime objects
 * and delegate to the typed overloads. The kotlinx overloads mirror the Joda rules through
 * java.time formatters. The closing extensions convert TimeOfDay values, where hour 24 stands for
 * the start of the next day.
 */
package runtime.date

import java.time.temporal.WeekFields
import java.util.Locale

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.periodUntil
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Months
import org.joda.time.Weeks
import org.joda.time.Years

import runtime.stringUtils.pluralize
import runtime.stringUtils.Symbols

val DATE_LOCALE = Locale.ENGLISH

/**
 * A null nowMillis means the current instant. Passing a value fixes the reference point. Both
 * instants are reduced to local dates before the years are compared.
 */
fun formatDate(epochMillis: Long, nowMillis: Long? = null): String {
    val now = nowMillis?.let { DateTime(it) } ?: DateTime()
    val dateTime = DateTime(epochMillis)
    return formatDate(dateTime.toLocalDate(), now.toLocalDate())
}

/**
 * Only the time-of-day part of the instant is printed, and the date is dropped.
 */
fun formatTime(epochMillis: Long): String {
    val dateTime = DateTime(epochMillis)
    return DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(dateTime.toLocalTime())
}

/**
 * The year is left out only when it matches the reference year. For example, 2023-03-05 against
 * 2023-11-01 uses the no-year pattern, while against 2024-01-02 it prints the full date.
 */
fun formatDate(date: LocalDate, now: LocalDate): String {
    return if (date.year == now.year) {
        DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter.print(date)
    } else {
        formatFullDate(date)
    }
}

/**
 * Same rule as the Joda overload, but printed through the java.time formatter after conversion.
 */
fun formatDate(date: kotlinx.datetime.LocalDate, now: kotlinx.datetime.LocalDate): String {
    return if (date.year == now.year) {
        date.toJavaLocalDate().format(DateFormat.NO_YEAR_DATE_NON_BREAKING.javaFormatter)
    } else {
        formatFullDate(date)
    }
}

fun formatFullDate(dateTime: LocalDate): String {
    return DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(dateTime)
}

fun formatFullDate(date: kotlinx.datetime.LocalDate): String {
    return date.toJavaLocalDate().format(DateFormat.DATE_NON_BREAKING.javaFormatter)
}

fun formatDateTime(epochMillis: Long, mode: DateTimeMode = DateTimeMode.DEFAULT, nowMillis: Long? = null): String {
    val now = nowMillis?.let { DateTime(it) } ?: DateTime()
    val dateTime = DateTime(epochMillis)
    return formatDateTime(dateTime, mode, now)
}

/**
 * Branches are tried in order, so earlier, broader conditions shadow later ones. Default mode
 * yields "just now", minutes ago, time today, or a date without the year. Absolute, compact, table
 * and relative modes each have their own chain, and anything unmatched prints the full date-time.
 * The midnight-to-midnight duration is lazy because only the relative branch reads it.
 */
fun formatDateTime(dateTime: DateTime, mode: DateTimeMode, now: DateTime): String {
    val duration = Duration(dateTime, now)
    val durationBetweenDayStart by lazy {
        Duration(dateTime.withTimeAtStartOfDay(), now.withTimeAtStartOfDay())
    }
    // Future instants give a negative duration, which would satisfy the "< 1 minute" checks below,
    // so they are handled first. Default and compact modes show just the time when it falls on the
    // same day; all other cases show the full date-time.
    if (now.isBefore(dateTime)) {
        return if ((!mode.isDefault && !mode.isCompact) || dateTime.withTimeAtStartOfDay() != now.withTimeAtStartOfDay()) {
            DateFormat.DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(dateTime)
        } else {
            DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(dateTime)
        }
    } else if (mode.isDefault && duration.standardMinutes < 1) {
        return "just now"
    } else if (mode.isDefault && duration.standardHours < 1) {
        return "${duration.standardMinutes}m${Symbols.Nbsp}ago"
    } else if (mode.isDefault && dateTime.withTimeAtStartOfDay() == now.withTimeAtStartOfDay()) {
        return DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(dateTime)
    } else if (mode.isDefault && dateTime.year == now.year) {
        return DateFormat.NO_YEAR_DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(dateTime)
    } else if (mode.isAbsolute && dateTime.year == now.year) {
        return DateFormat.NO_YEAR_ABSOLUTE_DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(dateTime)
    } else if (mode.isAbsolute) {
        return DateFormat.ABSOLUTE_DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(dateTime)
    } else if (mode.isCompact && dateTime.dayOfYear() == now.dayOfYear() && dateTime.year() == now.year()) {
        return DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(dateTime)
    } else if (mode.isCompact && dateTime.weekOfWeekyear() == now.weekOfWeekyear() && dateTime.weekyear == now.weekyear) {
        return DateFormat.WEEKDAY.jodaTimeFormatter.print(dateTime)
    } else if (mode.isCompact && (dateTime.year() == now.year() || duration.standardDays < 120)) {
        return DateFormat.MONTH_DAY.jodaTimeFormatter.print(dateTime)
    } else if (mode.isCompact) {
        return DateFormat.YEAR.jodaTimeFormatter.print(dateTime)
    } else if (mode.isTable) {
        return DateFormat.DASHED_DATE_TIME.jodaTimeFormatter.print(dateTime)
    } else if (mode.isRelative) {
        // These values are lazy so that only the threshold actually reached computes its span.
        val years by lazy {
            Years.yearsBetween(dateTime, now).years
        }
        val months by lazy {
            Months.monthsBetween(dateTime, now).months
        }
        val weeks by lazy {
            Weeks.weeksBetween(dateTime.withTimeAtStartOfDay(), now.withTimeAtStartOfDay()).weeks
        }

        return when {
            duration.standardMinutes < 1 -> "just now"
            duration.standardMinutes < 60 -> "${duration.standardMinutes}m${Symbols.Nbsp}ago"
            duration.standardHours < 24 -> "${duration.standardHours}h${Symbols.Nbsp}ago"
            // Day counts use the gap between day starts rather than elapsed hours. For example,
            // 20:00 Monday seen at 10:00 Wednesday is 38 hours, but 2 day starts apart, so it
            // reads "2d ago". A gap of 1 day start reads "yesterday".
            durationBetweenDayStart.standardDays < 2 -> "yesterday"
            durationBetweenDayStart.standardDays < 7 -> "${durationBetweenDayStart.standardDays}d${Symbols.Nbsp}ago"
            // This is reached only at 7 or more days, so weeks is at least 1. For example, 20 days
            // gives 2 weeks, and from 5 weeks on, months and then years take over.
            weeks < 5 -> "$weeks${Symbols.Nbsp}${pluralize("week", weeks)}${Symbols.Nbsp}ago"
            months < 12 -> "$months${Symbols.Nbsp}${pluralize("month", months)}${Symbols.Nbsp}ago"
            else -> "$years${Symbols.Nbsp}${pluralize("year", years)}${Symbols.Nbsp}ago"
        }
    } else {
        return DateFormat.DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(dateTime)
    }
}

/**
 * Whole weeks by integer division of the milliseconds by 7 × 24 × 3600 × 1000.
 */
private val Duration.standardWeeks: Long
    get() = millis / 604800000

/**
 * The period is measured between instants in the given zone, so it is split into calendar fields
 * rather than raw milliseconds. For example, 2 hours 5 minutes gives periodMinutes = 125. This
 * overload has no table or relative branches, so those modes fall through to the full date-time.
 */
fun formatDateTime(dateTime: LocalDateTime, mode: DateTimeMode, now: LocalDateTime, zone: TimeZone): String {
    val period = dateTime.toInstant(zone).periodUntil(now.toInstant(zone), zone)
    val periodMinutes = period.hours * 60 + period.minutes
    // The minute count only covers the time part, so it applies only to spans shorter than a day
    val isUnderADay = period.years == 0 && period.months == 0 && period.days == 0
    // Future values give a negative period, so they are handled before the elapsed-time
    // thresholds, as in the Joda overload.
    if (now < dateTime) {
        return if ((!mode.isDefault && !mode.isCompact) || dateTime.date != now.date) {
            DateFormat.DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
        } else {
            DateFormat.HOURS_AND_MINUTES.javaFormatter.format(dateTime.toJavaLocalDateTime())
        }
    } else if (mode.isDefault && isUnderADay && periodMinutes < 1) {
        return "just now"
    } else if (mode.isDefault && isUnderADay && period.hours < 1) {
        return "${periodMinutes}m${Symbols.Nbsp}ago"
    } else if (mode.isDefault && dateTime.date == now.date) {
        return DateFormat.HOURS_AND_MINUTES.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isDefault && dateTime.year == now.year) {
        return DateFormat.NO_YEAR_DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isAbsolute && dateTime.year == now.year) {
        return DateFormat.NO_YEAR_ABSOLUTE_DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isAbsolute) {
        return DateFormat.ABSOLUTE_DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isCompact && dateTime.dayOfYear == now.dayOfYear && dateTime.year == now.year) {
        return DateFormat.HOURS_AND_MINUTES.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isCompact && dateTime.toJavaLocalDateTime().get(WeekFields.ISO.weekOfYear()) == now.toJavaLocalDateTime().get(WeekFields.ISO.weekOfYear()) && dateTime.year == now.year) {
        return DateFormat.WEEKDAY.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isCompact && (dateTime.year == now.year || dateTime.date.daysUntil(now.date) < 120)) {
        return DateFormat.MONTH_DAY.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else if (mode.isCompact) {
        return DateFormat.YEAR.javaFormatter.format(dateTime.toJavaLocalDateTime())
    } else {
        return DateFormat.DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
    }
}

/**
 * The instant is printed in the formatter's zone, which is the default zone unless the pattern
 * sets one.
 */
fun formatFullDateTime(epochMillis: Long): String {
    return DateFormat.DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(epochMillis)
}

fun formatFullDateTime(dateTime: DateTime): String {
    return formatFullDateTime(dateTime.millis)
}

fun formatFullDateTime(dateTime: LocalDateTime): String {
    return DateFormat.DATE_TIME_NON_BREAKING.javaFormatter.format(dateTime.toJavaLocalDateTime())
}

/**
 * This replaces the JVM-wide java.util default zone. Per java.util.TimeZone, an unrecognised name
 * resolves to GMT.
 */
fun setDefaultTimeZone(name: String) {
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(name))
}

/**
 * The year is shown only when the span starts outside the current year, and the parts shared by
 * both ends are collapsed. For example, March 3–7 prints the day, an en dash with no spaces, then
 * the full end date. Different months or years use an en dash surrounded by thin spaces.
 */
fun formatTimeSpan(from: Long, to: Long): String {
    val nowDate = LocalDate()
    val fromDate = LocalDate(from)
    val toDate = LocalDate(to)
    val mainFormat = if (nowDate.year != fromDate.year) {
        DateFormat.DATE_NON_BREAKING.jodaTimeFormatter
    } else {
        DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter
    }
    return if (fromDate.year != toDate.year) {
        mainFormat.print(fromDate) + "\u2009\u2013\u2009" + mainFormat.print(toDate)
    } else if (fromDate.monthOfYear() != toDate.monthOfYear()) {
        DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter.print(fromDate) + "\u2009\u2013\u2009" + mainFormat.print(toDate)
    } else if (fromDate.dayOfMonth != toDate.dayOfMonth) {
        DateFormat.DAY.jodaTimeFormatter.print(fromDate) + "\u2013" + mainFormat.print(toDate)
    } else {
        mainFormat.print(fromDate)
    }
}

fun setDefaultLocale(name: String) {
}

/**
 * Any Throwable from the lookup, such as the one for an unknown id, is turned into null.
 */
fun dateTimeZoneForIdOrNull(id: String): DateTimeZone? {
    return try {
        DateTimeZone.forID(id)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Unlike formatTimeSpan, this never looks at today, so the end date always carries its year. The
 * shared year or month is written once.
 */
fun formatDateSpan(from: Long, to: Long): String {
    val start = LocalDate(from)
    val end = LocalDate(to)
    return if (start.year == end.year && start.dayOfYear == end.dayOfYear) {
        DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(start)
    } else if (start.year == end.year && start.monthOfYear == end.monthOfYear) {
        DateFormat.DAY.jodaTimeFormatter.print(start) + "\u2009\u2013\u2009" +
            DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(end)
    } else if (start.year == end.year) {
        DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter.print(start) + "\u2009\u2013\u2009" +
            DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(end)
    } else {
        DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(start) + "\u2009\u2013\u2009" +
            DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(end)
    }
}

/**
 * Hour 24 maps to the start of the following day, and missing seconds become 0. Per Joda-Time, a
 * null zone means the default zone.
 */
fun LocalDate.toDateTime(timeOfDay: TimeOfDay, timezone: DateTimeZone? = null): DateTime {
    return if (timeOfDay.hours == 24) {
        this.plusDays(1).toDateTimeAtStartOfDay(timezone)
    } else {
        this.toDateTime(LocalTime(timeOfDay.hours, timeOfDay.minutes, timeOfDay.seconds ?: 0), timezone)
    }
}

/**
 * Same hour-24 rule, keeping this DateTime's zone.
 */
fun DateTime.withTime(timeOfDay: TimeOfDay): DateTime {
    return if (timeOfDay.hours == 24) {
        this.plusDays(1).withTimeAtStartOfDay()
    } else {
        this.withTime(LocalTime(timeOfDay.hours, timeOfDay.minutes, timeOfDay.seconds ?: 0))
    }
}

/**
 * Only the hour and minute are passed, so seconds are not carried over.
 */
fun DateTime.timeOfDay(): TimeOfDay = TimeOfDay(hourOfDay, minuteOfHour)
