package runtime.date

/**
 * A time of day: [hours] from 0 to 24 (24 is the end of the day), [minutes], and [seconds] where
 * they are known (none counts as 0). Ordered by time.
 */
data class TimeOfDay(val hours: Int, val minutes: Int, val seconds: Int? = null) : Comparable<TimeOfDay> {
    /**
     * Missing seconds compare as 0, so 10:30 and 10:30:00 are equal in order but not under equals.
     */
    override fun compareTo(other: TimeOfDay): Int =
        compareValuesBy(this, other, { it.hours }, { it.minutes }, { it.seconds ?: 0 })
}
