package circlet.platform.api

import java.time.ZoneId
import kotlinx.datetime.toJavaLocalDate

/**
 * The point in time as the API's date-time type; the two are one type here.
 */
val KDateTime.aDateTime: KotlinXDateTime get() = this

@JvmName("aDateTimeOfReceiver")
fun KDateTime.getADateTime(): KotlinXDateTime = aDateTime

/**
 * The start of the day in the client's time zone.
 */
fun KotlinXDate.toDateTimeAtStartOfDay(): KotlinXDateTime =
    KDateTime(toJavaLocalDate().atStartOfDay(ZoneId.of(clientTimeZone.id)).toInstant().toEpochMilli())
