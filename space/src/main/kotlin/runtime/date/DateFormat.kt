package runtime.date

import java.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormat as JodaDateTimeFormat
import org.joda.time.format.DateTimeFormatter as JodaDateTimeFormatter

/**
 * The date and time formats of the service's texts, each as a pattern for both the Joda and the
 * java.time formatters, in [DATE_LOCALE]. The non-breaking ones join their parts with no-break
 * spaces, so a date is never split over two lines.
 */
enum class DateFormat(pattern: String) {
    /**
     * HH is the 24-hour clock, 00 to 23.
     */
    HOURS_AND_MINUTES("HH:mm"),
    DAY("d"),
    WEEKDAY("EEE"),
    YEAR("yyyy"),
    MONTH_DAY("MMM d"),
    /**
     * Same pattern as MONTH_DAY, so both format alike.
     */
    MONTH_AND_DAY("MMM d"),
    DAY_MONTH_AND_YEAR("d MMM yyyy"),
    WEEK_MONTH_DAY_TIME("EEE, MMM d, HH:mm"),
    DASHED_DATE_TIME("yyyy-MM-dd HH:mm"),
    NO_YEAR_DATE_NON_BREAKING("MMM\u00A0d"),
    DATE_NON_BREAKING("MMM\u00A0d,\u00A0yyyy"),
    NO_YEAR_DATE_TIME_NON_BREAKING("MMM\u00A0d\u00A0HH:mm"),
    DATE_TIME_NON_BREAKING("MMM\u00A0d,\u00A0yyyy\u00A0HH:mm"),
    NO_YEAR_ABSOLUTE_DATE_TIME_NON_BREAKING("EEE,\u00A0MMM\u00A0d\u00A0HH:mm"),
    ABSOLUTE_DATE_TIME_NON_BREAKING("EEE,\u00A0MMM\u00A0d,\u00A0yyyy\u00A0HH:mm");

    /**
     * Both formatters are built once for each constant when the enum loads; a bad pattern fails
     * there.
     */
    val jodaTimeFormatter: JodaDateTimeFormatter = JodaDateTimeFormat.forPattern(pattern).withLocale(DATE_LOCALE)

    val javaFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(pattern, DATE_LOCALE)
}
