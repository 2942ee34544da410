/*
 * Converts dates for legacy clients. wrapCompat wraps a date unless ADate is supported, and
 * internalString then yields an ADateObsolete for wrapped dates and a plain formatted string for
 * all others.
 */
package circlet.platform.api

import org.joda.time.LocalDate

fun KotlinXDateTime.toLegacyDate(): JodaDate =
    JodaDateImpl(this.joda.toLocalDate())

fun JodaDate.wrapCompat(supportsADate: Boolean): JodaDate =
    if (supportsADate) this else JodaDateCompat(this)

fun aDateLegacy(internal: String): JodaDate =
    JodaDateImpl(LocalDate.parse(internal))

val JodaDate.internalString: Any
    get() = when (val date = this) {
        is JodaDateCompat ->
            ADateObsolete(DEFAULT_DATE_FORMAT.print(date.date))

        else ->
            DEFAULT_DATE_FORMAT.print(date.date)
    }
