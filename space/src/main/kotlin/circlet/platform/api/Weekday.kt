package circlet.platform.api

/**
 * A day of the week.
 */
enum class Weekday
