package circlet.common.calendar

import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.defaultWorkingHoursInterval
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.toDateTimeAtStartOfDay

/**
 * An occurrence of a calendar event: the event's record, the times of this occurrence and the user's answer to the
 * event (null: none known).
 */
data class CalendarEventInstance(
    val event: ARecord,
    val eventSpec: CalendarEventSpec,
    val status: EventParticipationStatus?
)

/** The occurrences of events on [date], in the order they start. */
data class CalendarEventsByDay(val date: KotlinXDate, val events: List<CalendarEventInstance>)

/** A part of the day, from the minute [start] to the minute [end] after midnight. */
data class CalendarMinutesOfDayRange(val start: Int, val end: Int)

/** The working hours of a day, as the calendar suggests times in. */
val defaultCalendarPeriod: CalendarMinutesOfDayRange = defaultWorkingHoursInterval.let {
    /**
     * Hours and minutes become minutes after midnight. Example: 9:00 to 18:00 would give 540 to
     * 1080.
     */
    CalendarMinutesOfDayRange(it.since.hours * 60 + it.since.minutes, it.till.hours * 60 + it.till.minutes)
}

/** The working days and hours the calendar shows from [dateStart] to [dateEnd] (null: open-ended). */
data class CalendarWorkingDays(val dateStart: KotlinXDate?, val dateEnd: KotlinXDate?, val workingDaysSpec: WorkingDaysSpec)

/**
 * The occurrences of [events] on each day from [startDate] to [endDate] (both included, days of the client's time
 * zone), each day's sorted by start and end, with the user's answers from [statuses].
 */
fun explodeAndSortEvents(
    startDate: KotlinXDate,
    endDate: KotlinXDate,
    events: List<ARecord>,
    getEventSpec: (ARecord) -> CalendarEventSpec,
    statuses: Map<IdAndArena, EventParticipationStatus>
): List<CalendarEventsByDay> {
    /**
     * Each event's spec is read once, not once per day.
     */
    val specs = events.map { it to getEventSpec(it) }
    /**
     * Runs up to endDate inclusive; an endDate before startDate gives an empty list.
     */
    return generateSequence(startDate) { it.plusDays(1) }.takeWhile { it <= endDate }.map { day ->
        val dayStart = day.toDateTimeAtStartOfDay()
        val dayEnd = day.plusDays(1).toDateTimeAtStartOfDay()
        val instances = specs.flatMap { (event, spec) ->
            spec.occurrencesBetween(dayStart, dayEnd).map { CalendarEventInstance(event, it, statuses[event.toIdAndArena()]) }
        }
        // When starts are equal, the occurrence that ends first comes first.
        CalendarEventsByDay(day, instances.sortedWith(compareBy({ it.eventSpec.start }, { it.eventSpec.end })))
    }.toList()
}

/** The occurrences of the event that overlap the time from [from] to [to], each as its own spec. */
private fun CalendarEventSpec.occurrencesBetween(from: KotlinXDateTime, to: KotlinXDateTime): List<CalendarEventSpec> {
    // A spec that does not meet the span yields nothing, without walking its rule.
    if (!intersects(from, to)) return emptyList()
    if (recurrenceRule == null) return listOf(this)
    val occurrences = mutableListOf<CalendarEventSpec>()
    // an occurrence starting after this time still lasts at [from]
    var after = from.plusMinutes(-durationInMinutes(this))
    // Example: for a 60-minute event and a day from 00:00, the walk starts after 23:00 the day
    // before, which catches an occurrence running past midnight.
    while (true) {
        val day = nextOccurrence(after, false) ?: break
        val occurrence = shiftedSpec(this, day, timezone)
        // Occurrences come in start order, so the first one at or past the span's end stops the
        // walk.
        if (occurrence.start >= to) break
        occurrences += occurrence
        // The next search is strictly after this start, so the same occurrence is not found twice.
        after = occurrence.start
    }
    return occurrences
}
