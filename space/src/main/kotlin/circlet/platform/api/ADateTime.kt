package circlet.platform.api

import java.time.ZoneId
import kotlinx.datetime.toJavaLocalDate

/**
 * The point in time as the API's date-time type; the two are one type here.
 */
val KDateTime.aDateTime: KotlinXDateTime get() = this

/**
 * The property's getter compiles to the JVM name getADateTime too; this rename keeps the two from
 * clashing.
 */
@JvmName("aDateTimeOfReceiver")
fun KDateTime.getADateTime(): KotlinXDateTime = aDateTime

/**
 * The start of the day in [timeZone] (null: the client's), its days and times of day read in that zone.
 */
fun KotlinXDate.toDateTimeAtStartOfDay(timeZone: ATimeZone? = null): KotlinXDateTime =
    KDateTime(date.toJavaLocalDate().atStartOfDay(ZoneId.of((timeZone ?: clientTimeZone).id)).toInstant().toString(), timeZone?.id)
