package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.date.TimeInterval

/**
 * The hours of the week's day numbered [day] (0 is Sunday, as [Weekday] counts), and whether that day is [checked] as
 * one of the working days.
 */
@ApiSerializable
data class WeekDayTimeInterval(val day: Int, val interval: TimeInterval, val checked: Boolean)
