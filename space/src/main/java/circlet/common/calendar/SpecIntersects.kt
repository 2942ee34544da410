/*
 * Decides whether a calendar event, recurring or not, overlaps a time window, and derives related
 * dates: the last occurrence start, the date span an event covers in another zone, and the date of
 * the n-th occurrence of a rule. intersects moves every instant into the event's zone and clamps
 * the window end to the end of the last occurrence's day from lastOccurrenceStartLocalDate. It
 * then jumps close to the window start and probes a few candidate occurrences for the event's
 * frequency. Monthly day-of-month rules go to doesMonthlyOnDateIntersect, which walks month by
 * month with toNextDateWithMonthDay when the day is 29 or later. The two startThisMonth overloads
 * give the weekday-based monthly dates used both here and in lastOccurrenceStartLocalDate.
 */
package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aDate
import circlet.platform.api.daysBetween
import circlet.platform.api.getDayOfMonth
import circlet.platform.api.getMinuteOfDay
import circlet.platform.api.getMonth
import circlet.platform.api.getWeekday
import circlet.platform.api.getYear
import circlet.platform.api.minutesDifference
import circlet.platform.api.monthsBetween
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.plusMonths
import circlet.platform.api.plusYears
import circlet.platform.api.toDate
import circlet.platform.api.toDateTimeAtStartOfDay
import circlet.platform.api.withDay
import circlet.platform.api.withDayIfExist
import circlet.platform.api.withTime
import circlet.platform.api.withZone
import circlet.platform.api.yearsBetween
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.Math

/**
 * Package-level logger under the name "Spec".
 */
val log: KLogger = KLoggers.logger("Spec")

/**
 * An occurrence counts as overlapping when it starts before the window end and ends after the
 * window start, so touching edges do not intersect: a meeting ending exactly at the window start
 * gives false.
 */
fun CalendarEventSpec.intersects(_start: KotlinXDateTime, _end: KotlinXDateTime): Boolean {
    val zone = timezone
    val start = _start.withZone(zone)
    var end = _end.withZone(zone)
    val meetingStart = this.start.withZone(zone)
    val meetingEnd = this.end.withZone(zone)

    // Each later occurrence starts no earlier than the first, so a first start at or after the
    // window end rules out every occurrence.
    if (meetingStart >= end) {
        return false
    }

    val rule = recurrenceRule
    if (rule == null) {
        if (meetingEnd <= start) {
            return false
        }
        return true
    } else {
        val ends = rule.ends
        // All-day events use the rule's frequency as it is; other events use the frequency
        // returned by fix for the event's own start and zone.
        val freq = if (allDay) rule.freq else fix(rule.freq, this.start, this.timezone)
        val date = lastOccurrenceStartLocalDate(ends, freq, meetingStart)
        // The last occurrence date becomes 23:59:59 of that day in the event zone, so the whole
        // final day still counts.
        val time = date?.let { it.toDateTimeAtStartOfDay(zone).withTime(23, 59, 59, 0) }
        if (time != null) {
            // The window is narrowed to the recurrence end. If that narrowed end falls before the
            // window start, no occurrence can lie inside it.
            if (time < end) end = time
            if (end < start) return false
        }

        when (freq) {
            is RecurrenceRuleFreq.Daily -> {
                // The first occurrence already starts before the window end, as checked above, so
                // ending after the window start is enough.
                if (meetingEnd > start) return true
                // Counts the periods to skip so that the candidate lands near the window start.
                // Example: 7 days from meeting end to window start with interval 2 gives 6 / 2 + 1
                // = 4 periods, so the candidate is shifted by 8 days. That candidate and the next
                // one are then tested.
                val intervals = maxOf(0, meetingEnd.daysBetween(start) - 1) / (freq.interval) + 1
                val nextMeetingStat = meetingStart.plusDays(intervals * freq.interval)
                val nextMeetingEnd = meetingEnd.plusDays(intervals * freq.interval)

                // A candidate starting at or after the window end means every later one does too,
                // so there is no overlap.
                if (nextMeetingStat >= end) return false
                if (nextMeetingEnd > start) return true
                val nextMeetingStat2 = meetingStart.plusDays((intervals + 1) * freq.interval)
                val nextMeetingEnd2 = meetingEnd.plusDays((intervals + 1) * freq.interval)

                if (nextMeetingStat2 >= end) return false
                if (nextMeetingEnd2 <= start) return false
                return true
            }
            is RecurrenceRuleFreq.Weekly -> {
                // Whole periods are skipped here with no +1, then three periods are scanned day by
                // day. Example: interval 2 and 30 days gives 29 / 14 = 2 periods, so scanning
                // starts 28 days after the first meeting.
                val intervals = maxOf(0, meetingEnd.daysBetween(start) - 1) / (7 * freq.interval)
                for (shift in 0..2) {
                    for (dow in 0..6) {
                        val nextMeetingStart = meetingStart.plusDays((intervals + shift) * freq.interval * 7 + dow)
                        val nextMeetingEnd = meetingEnd.plusDays((intervals + shift) * freq.interval * 7 + dow)
                        // Only days whose weekday is in the rule are occurrences. They are visited
                        // in time order, so the first one at or after the end settles the result.
                        if (freq.weekdays.contains(nextMeetingStart.getWeekday())) {
                            if (nextMeetingStart >= end) return false
                            if (nextMeetingEnd > start) return true
                        }
                    }
                }
                return false
            }
            is RecurrenceRuleFreq.Yearly -> {
                if (meetingEnd > start) return true

                // Same probing as Daily, counted in years: the computed candidate and the one a
                // period later.
                val intervals = maxOf(0, meetingEnd.yearsBetween(start) - 1) / freq.interval + 1
                val nextMeetingStat = meetingStart.plusYears(intervals * freq.interval)
                val nextMeetingEnd = meetingEnd.plusYears(intervals * freq.interval)
                if (nextMeetingStat >= end) return false
                if (nextMeetingEnd > start) return true

                val nextMeetingStat2 = meetingStart.plusYears((intervals + 1) * freq.interval)
                val nextMeetingEnd2 = meetingEnd.plusYears((intervals + 1) * freq.interval)
                if (nextMeetingStat2 >= end) return false
                if (nextMeetingEnd2 <= start) return false

                return true
            }
            is RecurrenceRuleFreq.MonthlyOnDate ->
                return doesMonthlyOnDateIntersect(freq.interval, meetingStart, meetingEnd, start, end, zone)
            is RecurrenceRuleFreq.MonthlyOnStartDate ->
                return doesMonthlyOnDateIntersect(freq.interval, meetingStart, meetingEnd, start, end, zone)
            is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
                // Each of the three candidate periods takes the first of the start month plus the
                // skipped months and picks the date with startThisMonth. Start and end are then
                // shifted by the same number of days, which keeps the time of day and the
                // duration.
                val intervals = maxOf(0, meetingEnd.monthsBetween(start) - 1) / freq.interval
                for (shift in 0..2) {
                    val startDate = meetingStart.toDate()
                    val nextMeetingStatMonth =
                        startDate.withDay(1).plusMonths((intervals + shift) * freq.interval)
                    val nextMeetingStatDate = startThisMonth(
                        nextMeetingStatMonth.getYear(), nextMeetingStatMonth.getMonth(), freq
                    )
                    val days = startDate.daysBetween(nextMeetingStatDate)
                    val nextMeetingStat = meetingStart.plusDays(days)
                    val nextMeetingEnd = meetingEnd.plusDays(days)
                    if (nextMeetingStat >= end) return false
                    if (nextMeetingEnd > start) return true
                }
                return false
            }
            is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
                // Same probing as the first-weekday case, using the month's last matching weekday.
                val intervals = maxOf(0, meetingEnd.monthsBetween(start) - 1) / freq.interval
                for (shift in 0..2) {
                    val startDate = meetingStart.toDate()
                    val nextMeetingStatMonth =
                        startDate.withDay(1).plusMonths((intervals + shift) * freq.interval)
                    val nextMeetingStatDate = startThisMonth(
                        nextMeetingStatMonth.getYear(), nextMeetingStatMonth.getMonth(), freq
                    )
                    val days = startDate.daysBetween(nextMeetingStatDate)
                    val nextMeetingStat = meetingStart.plusDays(days)
                    val nextMeetingEnd = meetingEnd.plusDays(days)
                    if (nextMeetingStat >= end) return false
                    if (nextMeetingEnd > start) return true
                }
                return false
            }
        }
    }
}

/**
 * Days below 29 exist in every month, so plusMonths keeps the day. Later days are missing in some
 * months, so those months are walked one by one.
 */
private fun doesMonthlyOnDateIntersect(
    freqInterval: Int,
    meetingStart: KotlinXDateTime,
    meetingEnd: KotlinXDateTime,
    start: KotlinXDateTime,
    end: KotlinXDateTime,
    zone: ATimeZone
): Boolean {
    val possibleEveryMonth = meetingStart.getDayOfMonth() < 29
    if (possibleEveryMonth) {
        // Example: interval 3 and 10 months between gives 9 / 3 = 3 periods, so the candidates
        // tried are 9, 12 and 15 months after the first meeting.
        val intervals = maxOf(0, meetingEnd.monthsBetween(start) - 1) / freqInterval
        for (shift in 0..2) {
            val nextMeetingStat = meetingStart.plusMonths((intervals + shift) * freqInterval)
            val nextMeetingEnd = meetingEnd.plusMonths((intervals + shift) * freqInterval)
            if (nextMeetingStat >= end) return false
            if (nextMeetingEnd > start) return true
        }
        return false
    } else {
        // meetingStart.day >= 29
        val duration = meetingStart.minutesDifference(meetingEnd)
        var nextStart = meetingStart
        while (nextStart < end) {
            val nextEnd = nextStart.plusMinutes(duration)
            if (nextEnd > start) return true
            // The next start is the next date carrying the original day of month, interval months
            // on, skipping months that lack it. It is set to the original minute of the day, so
            // the loop ends once a start reaches the window end.
            nextStart = nextStart.withZone(
                zone
            ).toDate().toNextDateWithMonthDay(meetingStart.getDayOfMonth(), freqInterval)
                .toDateTimeAtStartOfDay(zone).plusMinutes(meetingStart.getMinuteOfDay())
        }
        return false
    }
}

/**
 * Returns the start of the spec that shiftedSpec produces for the given day in the event's zone.
 */
fun CalendarEventSpec.startTimeAtDay(day: KotlinXDate): KotlinXDateTime {
    return shiftedSpec(this, day, timezone).start
}

/**
 * Turns a time window into a date range in the target zone: an inclusive start date and an
 * exclusive end date, with a null end when the window has no end.
 */
fun CalendarEventSpec.calcDatesInterval(timeInterval: TimeIntervalDTO, targetTimezone: ATimeZone): DatesInterval {
    val intervalStart = timeInterval.start
    var startDateInEventZone = intervalStart.withZone(timezone).toDate()
    val intervalEnd = timeInterval.end
    var endDateInEventZone = intervalEnd?.withZone(timezone)?.toDate()

    // The first occurrence is the start on the window's first event-zone day if it is not before
    // the window start. Failing that, it is the next day's start unless that reaches the window
    // end. Otherwise it is the window start itself.
    val firstOccurrenceOnTarget = startTimeAtDay(startDateInEventZone).takeIf { it >= intervalStart }
        ?: startTimeAtDay(startDateInEventZone.plusDays(1)).takeUnless { intervalEnd != null && it >= intervalEnd }
        ?: intervalStart

    // Mirrors the first-occurrence choice: the start on the end day if before the window end, else
    // the previous day's start if not before the window start, else the window end. It is null for
    // an open window.
    val lastOccurrenceOnTarget = endDateInEventZone?.run {
        startTimeAtDay(this).takeIf { it < intervalEnd!! }
            ?: startTimeAtDay(plusDays(-1)).takeIf { it >= intervalStart }
            ?: intervalEnd
    }

    val inclusiveStartDate = firstOccurrenceOnTarget.withZone(targetTimezone).toDate()
    val endDate = lastOccurrenceOnTarget?.withZone(targetTimezone)?.toDate()
    // The maxOf keeps the end from preceding the start, and +1 makes it exclusive. Example: both
    // dates on the 10th give the range 10th to 11th.
    val exclusiveEndDate = endDate?.let { maxOf(inclusiveStartDate, it).plusDays(1) }
    return DatesInterval(inclusiveStartDate, exclusiveEndDate)
}

/**
 * The interval runs from the start on that day for the number of minutes given by
 * durationInMinutes.
 */
fun CalendarEventSpec.timeIntervalAtDay(day: KotlinXDate): ClosedTimeInterval {
    val start = startTimeAtDay(day)
    val end = start.plusMinutes(durationInMinutes(this))
    return ClosedTimeInterval(start, end)
}

/**
 * Returns the start for a one-off event and null when the rule yields no end date. Otherwise it
 * returns the start on the computed last date, or on an earlier real occurrence found by stepping
 * back.
 */
fun lastOccurrenceStart(event: CalendarEventSpec): KotlinXDateTime? {
    val start = event.start.withZone(event.timezone)
    val rule = event.recurrenceRule
    if (rule == null) {
        return start
    } else {
        val ends = rule.ends
        val freq = rule.freq

        val date = lastOccurrenceStartLocalDate(ends, freq, start) ?: return null
        val time = event.startTimeAtDay(date)
        // A non-null result means the time on the computed date is accepted as the answer.
        val occurrence = event.nextOccurrence(time, true)

        if (occurrence != null) return time

        // the computed date is not an actual occurrence: look for the last one within one period before it
        val periodInDays = when (freq) {
            is RecurrenceRuleFreq.Daily -> 1 * freq.interval
            is RecurrenceRuleFreq.Weekly -> 7 * freq.interval
            is RecurrenceRuleFreq.Yearly -> 365 * freq.interval
            is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> 31 * freq.interval
            is RecurrenceRuleFreq.MonthlyOnLastWeekday -> 31 * freq.interval
            is RecurrenceRuleFreq.MonthlyOnDate -> 31 * freq.interval
            is RecurrenceRuleFreq.MonthlyOnStartDate -> 31 * freq.interval
        }

        // Searching forward from one period back, and moving back one more period at a time while
        // nothing is found, reaches the last real occurrence even when periods are skipped.
        var from = time.plusDays(-periodInDays)
        // Stepping back stops at the first hit or once the search point is no later than the event
        // start; with no hit the result is null.
        var found = event.nextOccurrence(from, true)
        while (found == null && from > start) {
            from = from.plusDays(-periodInDays)
            found = event.nextOccurrence(from, true)
        }
        val fix = found?.let { event.startTimeAtDay(it) }
        return fix
    }
}

/**
 * An end date is returned as it is. A total count gives the date of the count-th occurrence. Any
 * other kind of end returns null.
 */
fun lastOccurrenceStartLocalDate(
    ends: RecurrenceRuleEnds,
    freq: RecurrenceRuleFreq,
    start: KotlinXDateTime
): KotlinXDate? {
    if (ends is RecurrenceRuleEnds.OnDate) {
        return ends.date
    } else if (ends is RecurrenceRuleEnds.TotalCount) {
        val reps = ends.count

        if (freq is RecurrenceRuleFreq.Daily) {
            // Example: count 5 and interval 2 give (5 - 1) * 2 = 8 days after the start.
            return start.plusDays((reps - 1) * freq.interval).toDate()
        } else if (freq is RecurrenceRuleFreq.Weekly) {
            val perWeek = freq.weekdays.size
            if (perWeek == 0) return null

            // Example: three weekdays and count 5 give intervals = 4 / 3 = 1 and wkDayCnt = 1.
            // That is the second matching day in the period starting 7 * interval days after the
            // start.
            val intervals = (reps - 1) / perWeek
            val wkDayCnt = (reps - 1) % perWeek
            val shift = (0..6).filter {
                freq.weekdays.contains(start.plusDays(intervals * freq.interval * 7 + it).getWeekday())
            }[wkDayCnt]

            return start.plusDays(intervals * freq.interval * 7 + shift).toDate()
        } else if (freq is RecurrenceRuleFreq.Yearly) {
            // A 29 February start repeats only in years that have that day, so the year step comes
            // from Math.lcd of the interval and 4.
            val leapYearEvent = start.getMonth() == 2 && start.getDayOfMonth() == 29
            val yearsBetweenEvents = if (leapYearEvent) {
                Math.lcd(freq.interval, 4)
            } else freq.interval
            return start.plusYears((reps - 1) * yearsBetweenEvents).toDate()
        } else if (freq is RecurrenceRuleFreq.MonthlyOnDate) {
            // The first occurrence is the start date if it already falls on the rule's day,
            // otherwise the next date carrying that day.
            val firstStartDate = if (start.getDayOfMonth() == freq.day) {
                start.toDate()
            } else {
                start.toDate().toNextDateWithMonthDay(freq.day, 1)
            }

            // Days 29 and later are counted month by month, skipping months without that day.
            return if (firstStartDate.getDayOfMonth() < 29) {
                firstStartDate.plusMonths((reps - 1) * freq.interval)
            } else firstStartDate.toLastDateWithMonthDay(firstStartDate.getDayOfMonth(), freq.interval, reps)
        } else if (freq is RecurrenceRuleFreq.MonthlyOnStartDate) {
            // Same as above, except the day of month is taken from the start date itself.
            val firstStartDate = start.toDate()
            return if (firstStartDate.getDayOfMonth() < 29) {
                firstStartDate.plusMonths((reps - 1) * freq.interval)
            } else firstStartDate.toLastDateWithMonthDay(firstStartDate.getDayOfMonth(), freq.interval, reps)
        } else if (freq is RecurrenceRuleFreq.MonthlyOnFirstWeekday) {
            val thisMonthStart = startThisMonth(start.getYear(), start.getMonth(), freq)
            // The first occurrence is this month's weekday date if not before the start date, else
            // next month's.
            val firstStartDate = if (thisMonthStart >= start.toDate()) {
                thisMonthStart
            } else {
                val nextMonth = start.toDate().withDay(1).plusMonths(1)
                startThisMonth(nextMonth.getYear(), nextMonth.getMonth(), freq)
            }
            val lastMonth = firstStartDate.plusMonths((reps - 1) * freq.interval)
            // The weekday date moves from month to month, so it is recomputed for the final month.
            val fix = startThisMonth(lastMonth.getYear(), lastMonth.getMonth(), freq)
            return fix
        } else if (freq is RecurrenceRuleFreq.MonthlyOnLastWeekday) {
            val thisMonthStart = startThisMonth(start.getYear(), start.getMonth(), freq)
            val firstStartDate = if (thisMonthStart >= start.toDate()) {
                thisMonthStart
            } else {
                val nextMonth = start.toDate().withDay(1).plusMonths(1)
                startThisMonth(nextMonth.getYear(), nextMonth.getMonth(), freq)
            }
            val lastMonth = firstStartDate.plusMonths((reps - 1) * freq.interval)
            val fix = startThisMonth(lastMonth.getYear(), lastMonth.getMonth(), freq)
            return fix
        } else throw NoWhenBranchMatchedException()
    } else return null
}

/**
 * Applies toNextDateWithMonthDay repetitions - 1 times, so a repetitions value of 1 or less
 * returns the receiver.
 */
fun KotlinXDate.toLastDateWithMonthDay(day: Int, interval: Int, repetitions: Int): KotlinXDate {
    var date = this
    repeat(repetitions - 1) {
        date = date.toNextDateWithMonthDay(day, interval)
    }
    return date
}

/**
 * Candidates begin in the receiver's own month and advance by interval months until the day exists
 * and is strictly after the receiver. Example: 31 January with day 31 and interval 1 skips
 * February and gives 31 March.
 */
fun KotlinXDate.toNextDateWithMonthDay(day: Int, interval: Int): KotlinXDate {
    var nextDate: KotlinXDate?
    var nextMonth = monthStart()
    // skip months that have no such day
    do {
        nextDate = nextMonth.withDayIfExist(day)
        nextMonth = nextMonth.plusMonths(interval)
    } while (nextDate == null || nextDate <= this)
    return nextDate
}

/**
 * Same search by year: each candidate is the given month and day of a year, and years without that
 * date, such as 29 February outside leap years, are skipped.
 */
fun KotlinXDate.toNextYearWithYearDay(dayInMonth: Int, monthInYear: Int, interval: Int): KotlinXDate {
    var nextDate: KotlinXDate?
    var nextYear = yearStart()
    // skip years that have no such day
    do {
        nextDate = nextYear.plusMonths(monthInYear - 1).withDayIfExist(dayInMonth)
        nextYear = nextYear.plusYears(interval)
    } while (nextDate == null || nextDate <= this)
    return nextDate
}

fun KotlinXDate.monthStart(): KotlinXDate {
    return withDay(1)
}

fun KotlinXDate.yearStart(): KotlinXDate {
    return aDate(getYear(), 1, 1)
}

// first matching weekday in the week selected by freq.shift
fun startThisMonth(year: Int, month: Int, freq: RecurrenceRuleFreq.MonthlyOnFirstWeekday): KotlinXDate {
    // Scans the seven days that start at day 1 plus 7 * shift. Example: shift 2 searches days 15
    // to 21.
    val start = aDate(year, month, 1).plusDays(freq.shift * 7)
    for (i in 0 until 7) {
        val ret = start.plusDays(i)
        if (ret.getWeekday() == freq.weekday) return ret
    }
    return start
}

// last matching weekday of the month
fun startThisMonth(year: Int, month: Int, freq: RecurrenceRuleFreq.MonthlyOnLastWeekday): KotlinXDate {
    // The last day is the first of the next month minus one day, and the scan moves back from it
    // for up to seven days.
    val lastDay = aDate(year, month, 1).plusMonths(1).plusDays(-1)
    for (i in 0 until 7) {
        val ret = lastDay.plusDays(-i)
        if (ret.getWeekday() == freq.weekday) return ret
    }
    return lastDay
}
