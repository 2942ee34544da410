package circlet.platform.api

import java.time.DateTimeException
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.datetime.toJavaLocalDate
import runtime.date.DateFormat

/** The year of this point in time in its time zone. */
val KotlinXDateTime.year: Int get() = zoned.year

/** The month of the year (1 is January) of this point in time in its time zone. */
val KotlinXDateTime.month: Int get() = zoned.monthValue

/** The day of the year (1 is January 1) of this point in time in its time zone. */
val KotlinXDateTime.dayOfYear: Int get() = zoned.dayOfYear

/** The hour of the day of this point in time in its time zone. */
val KotlinXDateTime.hour: Int get() = zoned.hour

/** The second of the minute of this point in time in its time zone. */
val KotlinXDateTime.second: Int get() = zoned.second

/** The point in time [hours] hours later, in the same time zone. */
fun KotlinXDateTime.plusHours(hours: Int): KotlinXDateTime =
    KDateTime(instant.plus(hours.toLong(), ChronoUnit.HOURS).toString(), zone)

/** The same time of day [months] calendar months later, in the same time zone. */
fun KotlinXDateTime.plusMonths(months: Int): KotlinXDateTime =
    KDateTime(zoned.plusMonths(months.toLong()).toInstant().toString(), zone)

/** This point in time as [format] writes it, in its time zone. */
fun KotlinXDateTime.format(format: DateFormat): String = zoned.format(format.javaFormatter)

/** The date as [format] writes it. */
fun KotlinXDate.format(format: DateFormat): String = date.toJavaLocalDate().format(format.javaFormatter)

/** The time zone of the id (as "Europe/Berlin"); null when no time zone has that id. */
fun getATimeZone(id: String): ATimeZone? =
    try {
        // ZoneId.of also accepts offsets such as "+01:00" and "UTC"; the id kept is the one ZoneId
        // gives back, not necessarily the text passed in.
        ATimeZone(ZoneId.of(id).id)
    } catch (e: DateTimeException) {
        // DateTimeException covers both a badly formed id and a well-formed one with no known zone
        // rules; other exceptions still propagate.
        null
    }
