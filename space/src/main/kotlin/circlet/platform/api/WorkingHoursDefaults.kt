package circlet.platform.api

import circlet.client.api.TD_Location_DefaultWorkdays
import runtime.date.TimeInterval
import runtime.date.TimeOfDay

/**
 * A working day's hours where a member's working days give none: 9:00 to 18:00.
 */
val defaultWorkingHoursInterval: TimeInterval = TimeInterval(TimeOfDay(9, 0), TimeOfDay(18, 0))

/**
 * Each week's day with the default hours, the default working days of a location checked.
 */
val defaultWorkingWeekHours: List<WeekDayTimeInterval> =
    Weekday.entries.map { WeekDayTimeInterval(it.ordinal, defaultWorkingHoursInterval, it.ordinal in TD_Location_DefaultWorkdays) }

/**
 * Notifications come in the working hours unless the member sets other hours.
 */
val defaultNotificationWeekHours: List<WeekDayTimeInterval> = defaultWorkingWeekHours

/**
 * The days from [start] to [end] (negative when [end] is earlier).
 */
fun daysBetween(start: KotlinXDate, end: KotlinXDate): Int = start.daysBetween(end)

/**
 * An option that holds [value].
 */
fun <T> kOption(value: T): KOption<T> = KOption.value(value)
