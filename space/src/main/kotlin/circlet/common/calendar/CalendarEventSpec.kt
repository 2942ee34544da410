package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime

/**
 * When a calendar event takes place: its first occurrence ([start] to [end]), the time zone its days and times of
 * day are read in, and how it repeats (null: it does not).
 */
data class CalendarEventSpec(
    val start: KotlinXDateTime,
    val end: KotlinXDateTime,
    val timezone: ATimeZone,
    val allDay: Boolean,
    val recurrenceRule: RecurrenceRule?
)

/** A span of time from [start], open-ended when [end] is null. */
data class TimeIntervalDTO(val start: KotlinXDateTime, val end: KotlinXDateTime?)

/** A span of days from [start] (inclusive) to [end] (exclusive; null: open-ended). */
data class DatesInterval(val start: KotlinXDate, val end: KotlinXDate?)

/** A span of time from [start] to [end]. */
data class ClosedTimeInterval(val start: KotlinXDateTime, val end: KotlinXDateTime)
