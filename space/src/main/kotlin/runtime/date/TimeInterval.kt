package runtime.date

/**
 * A span of a day, from [since] to [till].
 */
data class TimeInterval(val since: TimeOfDay, val till: TimeOfDay)
