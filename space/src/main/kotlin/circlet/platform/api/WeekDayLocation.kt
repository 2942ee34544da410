package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a member works on the week's day numbered [day] (0 is Sunday, as [Weekday] counts): [remote] or on site.
 */
@ApiSerializable
data class WeekDayLocation(val day: Int, val remote: Boolean)
