package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The working days of a week, as a working days period is created or updated with: the single dates that differ from
 * the week ([days]), the working hours and the hours to be notified in of each week's day, and where the member works on
 * each week's day (null: not given).
 */
@ApiSerializable
data class WorkingDaysSpec(
    val days: Array<Workday>,
    val workingHours: List<WeekDayTimeInterval>?,
    val notificationHours: List<WeekDayTimeInterval>?,
    val locations: List<WeekDayLocation>?
)
