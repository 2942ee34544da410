package circlet.platform.api

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Now, as the service's calls and records take a point in time.
 */
val ANow: KotlinXDateTime get() = aNow

/**
 * The day of this point in time in the client's time zone.
 */
fun KotlinXDateTime.toDate(): KotlinXDate =
    instant.toKotlinInstant().toLocalDateTime(TimeZone.of(clientTimeZone.id)).date

/**
 * The date [days] days later (earlier for a negative count).
 */
fun KotlinXDate.plusDays(days: Int): KotlinXDate = plus(DatePeriod(days = days))
