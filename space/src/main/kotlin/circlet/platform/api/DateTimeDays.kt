package circlet.platform.api

import java.time.temporal.ChronoUnit

/**
 * The same time of day [days] days later (earlier for a negative count), in the same time zone.
 */
fun KotlinXDateTime.plusDays(days: Int): KotlinXDateTime =
    KDateTime(zoned.plus(days.toLong(), ChronoUnit.DAYS).toInstant().toString(), zone)

/**
 * The same day at the given time of day, in the same time zone.
 */
fun KotlinXDateTime.withTime(hours: Int, minutes: Int, seconds: Int, millis: Int): KotlinXDateTime =
    KDateTime(
        zoned.withHour(hours).withMinute(minutes).withSecond(seconds).withNano(millis * 1_000_000).toInstant().toString(),
        zone
    )

/**
 * The day of the month of this point in time, in its time zone.
 */
fun KotlinXDateTime.getDayOfMonth(): Int = zoned.dayOfMonth

/**
 * The day of the week of this point in time, in its time zone.
 */
val KotlinXDateTime.weekday: Weekday get() = weekday(zoned.dayOfWeek.value)
