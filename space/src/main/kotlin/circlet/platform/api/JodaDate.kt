package circlet.platform.api

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * A date in the legacy form, on Joda's local date.
 */
interface JodaDate {
    /**
     * A date with no time of day and no zone, so it reads the same in every zone.
     */
    val date: LocalDate
}

/**
 * Equality and hashing come from the wrapped LocalDate alone.
 */
data class JodaDateImpl(override val date: LocalDate) : JodaDate

/** The text of a legacy date: the year, month and day of ISO 8601. */
val DEFAULT_DATE_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

/** The point in time in its time zone (the client's when it carries none), as Joda's date and time. */
val KotlinXDateTime.joda: DateTime
    get() = DateTime(millis, DateTimeZone.forID(zone ?: clientTimeZone.id))
