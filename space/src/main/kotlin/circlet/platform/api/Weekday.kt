package circlet.platform.api

/**
 * A day of the week, Sunday first.
 */
enum class Weekday { SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY }
