/*
 * Finds when a calendar event next occurs. nextOccurrence walks forward one day at a time from the
 * later of the rule's anchor day and the day before the given time. It checks each day with
 * occursOn against the rule's frequency and checks the start on that day with startTimeAtDay. For
 * a timed event the frequency is first moved by fix, from the UTC day to the event's own time
 * zone. The scan stops at a bounded limit or at the rule's last day. nextStartDate turns the found
 * day into a start time, and shiftedSpec with durationInMinutes moves an event to another day
 * while keeping its time of day and length.
 */
package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Weekday
import circlet.platform.api.daysBetween
import circlet.platform.api.getDayOfMonth
import circlet.platform.api.getMinuteOfDay
import circlet.platform.api.getMonth
import circlet.platform.api.getWeekday
import circlet.platform.api.getYear
import circlet.platform.api.minutesDifference
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.plusMonths
import circlet.platform.api.toDate
import circlet.platform.api.toDateTimeAtStartOfDay
import circlet.platform.api.withTime
import circlet.platform.api.withZone

// The occurrences of a calendar event: a repeating event occurs on the days its rule names, each time at the time of
// day of its first occurrence (in the event's time zone) and for as long.

private val UTC = ATimeZone("UTC")

/**
 * The gap from start to end as minutesDifference measures it; shiftedSpec keeps this length when
 * moving an event.
 */
fun durationInMinutes(spec: CalendarEventSpec): Int = spec.start.minutesDifference(spec.end)

/**
 * The event moved to [day] (a day in [timezone]): it starts that day at the time of day it starts at in [timezone]
 * and lasts as long.
 */
fun shiftedSpec(spec: CalendarEventSpec, day: KotlinXDate, timezone: ATimeZone): CalendarEventSpec {
    // Time of day as minutes since midnight in timezone, e.g. 14:30 gives 870.
    val minuteOfDay = spec.start.withZone(timezone).getMinuteOfDay()
    // 870 splits into 870 / 60 = 14 hours and 870 % 60 = 30 minutes on the target day.
    val start = day.toDateTimeAtStartOfDay(timezone).withTime(minuteOfDay / 60, minuteOfDay % 60, 0, 0)
    return spec.copy(start = start, end = start.plusMinutes(durationInMinutes(spec)))
}

/**
 * The rule of a timed event as it reads in the event's [timezone]: the rule names the days its [start] falls on in
 * UTC, so its weekdays and day of the month move by the days between that day and the start's day in [timezone].
 */
fun fix(freq: RecurrenceRuleFreq, start: KotlinXDateTime, timezone: ATimeZone): RecurrenceRuleFreq {
    // Nonzero only when the start falls on different dates in UTC and in timezone, for example
    // late in the evening UTC in a zone ahead of it.
    val shift = start.withZone(UTC).toDate().daysBetween(start.withZone(timezone).toDate())
    if (shift == 0) return freq
    // Weekdays wrap through Weekday.entries. A monthly date wraps within 1..31: day 31 with shift
    // 1 gives (31).mod(31) + 1 = 1, and day 1 with shift -1 gives 30 + 1 = 31. Daily, start-date
    // and yearly rules name no weekday or date to move.
    return when (freq) {
        is RecurrenceRuleFreq.Weekly -> freq.copy(weekdays = freq.weekdays.map { it.shifted(shift) })
        is RecurrenceRuleFreq.MonthlyOnDate -> freq.copy(day = (freq.day + shift - 1).mod(31) + 1)
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> freq.copy(weekday = freq.weekday.shifted(shift))
        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> freq.copy(weekday = freq.weekday.shifted(shift))
        is RecurrenceRuleFreq.Daily, is RecurrenceRuleFreq.MonthlyOnStartDate, is RecurrenceRuleFreq.Yearly -> freq
    }
}

/**
 * mod keeps the index non-negative, so the first entry shifted by -1 becomes the last.
 */
private fun Weekday.shifted(days: Int): Weekday = Weekday.entries[(ordinal + days).mod(Weekday.entries.size)]

/**
 * The day (in the event's time zone) of its first occurrence starting at [time] or later ([inclusive]) or after it;
 * null when none does.
 */
fun CalendarEventSpec.nextOccurrence(time: KotlinXDateTime, inclusive: Boolean): KotlinXDate? {
    // inclusive decides whether an occurrence starting exactly at time counts.
    fun startsInTime(day: KotlinXDate): Boolean {
        val occurrenceStart = startTimeAtDay(day)
        return if (inclusive) occurrenceStart >= time else occurrenceStart > time
    }

    val zonedStart = start.withZone(timezone)
    val firstDay = zonedStart.toDate()
    // A one-off event has a single occurrence, on its first day, and only if it starts in time.
    val rule = recurrenceRule ?: return firstDay.takeIf { startsInTime(it) }
    // All-day events use the rule unchanged; timed ones have it read in the event's zone.
    val freq = if (allDay) rule.freq else fix(rule.freq, start, timezone)
    val anchor = firstOccurrenceDay(freq, firstDay)
    // null means the rule has no last day, and the loop then stops only at limit.
    val lastDay = lastOccurrenceStartLocalDate(rule.ends, freq, zonedStart)
    // from the day before the time's day: the occurrence's day is read in the event's zone
    var day = maxOf(anchor, time.withZone(timezone).toDate().plusDays(-1))
    // one whole period of the rule at most, a yearly one on 29 February every fourth year
    val limit = day.plusDays((4 * 366 + 31) * freq.interval)
    // Returns the first day the rule names whose occurrence also starts in time.
    while (day <= limit && (lastDay == null || day <= lastDay)) {
        if (occursOn(freq, anchor, day) && startsInTime(day)) return day
        day = day.plusDays(1)
    }
    // No matching day before the limit or the rule's end.
    return null
}

/**
 * The day the rule's periods are counted from: the event's first day, or for a monthly rule on a given day or
 * weekday the first such day from it on.
 */
private fun firstOccurrenceDay(freq: RecurrenceRuleFreq, firstDay: KotlinXDate): KotlinXDate = when (freq) {
    is RecurrenceRuleFreq.MonthlyOnDate ->
        if (firstDay.getDayOfMonth() == freq.day) firstDay else firstDay.toNextDateWithMonthDay(freq.day, 1)
    is RecurrenceRuleFreq.MonthlyOnFirstWeekday, is RecurrenceRuleFreq.MonthlyOnLastWeekday ->
        weekdayInMonthOf(freq, firstDay)!!.takeIf { it >= firstDay }
            ?: weekdayInMonthOf(freq, firstDay.monthStart().plusMonths(1))!!
    else -> firstDay
}

/** Whether the rule, its periods counted from [anchor], names [day] (not before [anchor]). */
private fun occursOn(freq: RecurrenceRuleFreq, anchor: KotlinXDate, day: KotlinXDate): Boolean {
    // Whole calendar months between the two dates, e.g. anchor in November 2023 and day in
    // February 2024 give 12 + 2 - 11 = 3.
    val months = (day.getYear() - anchor.getYear()) * 12 + day.getMonth() - anchor.getMonth()
    // For a weekly rule, weeks are counted as days / 7 from anchor: with interval 2, a day 10 days
    // on is in week 1 and does not match, while one 15 days on is in week 2 and does.
    return when (freq) {
        is RecurrenceRuleFreq.Daily -> anchor.daysBetween(day) % freq.interval == 0
        // weeks are the seven-day spans from the first day
        is RecurrenceRuleFreq.Weekly -> day.getWeekday() in freq.weekdays && anchor.daysBetween(day) / 7 % freq.interval == 0
        is RecurrenceRuleFreq.MonthlyOnDate -> day.getDayOfMonth() == freq.day && months % freq.interval == 0
        is RecurrenceRuleFreq.MonthlyOnStartDate -> day.getDayOfMonth() == anchor.getDayOfMonth() && months % freq.interval == 0
        is RecurrenceRuleFreq.MonthlyOnFirstWeekday, is RecurrenceRuleFreq.MonthlyOnLastWeekday ->
            day == weekdayInMonthOf(freq, day) && months % freq.interval == 0
        is RecurrenceRuleFreq.Yearly -> day.getMonth() == anchor.getMonth() && day.getDayOfMonth() == anchor.getDayOfMonth() &&
            (day.getYear() - anchor.getYear()) % freq.interval == 0
    }
}

/** The day a monthly rule on a weekday names in [date]'s month; null for the other rules. */
private fun weekdayInMonthOf(freq: RecurrenceRuleFreq, date: KotlinXDate): KotlinXDate? = when (freq) {
    is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> startThisMonth(date.getYear(), date.getMonth(), freq)
    is RecurrenceRuleFreq.MonthlyOnLastWeekday -> startThisMonth(date.getYear(), date.getMonth(), freq)
    else -> null
}

/**
 * The start of the event's first occurrence starting at [time] or later ([inclusive]) or after it; null when none
 * does.
 */
fun CalendarEventSpec.nextStartDate(time: KotlinXDateTime, inclusive: Boolean): KotlinXDateTime? =
    nextOccurrence(time, inclusive)?.let { startTimeAtDay(it) }
