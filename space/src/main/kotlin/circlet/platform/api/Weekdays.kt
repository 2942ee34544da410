package circlet.platform.api

/**
 * The day of the week numbered [day] (0 is Sunday, 1 Monday, ..., 6 Saturday), as the locations' working days give it.
 */
fun weekday(day: Int): Weekday = Weekday.entries[day % 7]

/**
 * The day of the week of this date.
 */
val KotlinXDate.weekday: Weekday get() = weekday(date.dayOfWeek.value)
