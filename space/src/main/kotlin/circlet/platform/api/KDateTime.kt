package circlet.platform.api

import java.time.Instant

/**
 * A point in time, kept as its ISO-8601 text, and the id of the time zone its days and times of day are read in
 * (null: the client's; see `withZone`).
 */
data class KDateTime(val value: String, val zone: String? = null) : Comparable<KDateTime> {
    constructor(millis: Long) : this(Instant.ofEpochMilli(millis).toString())

    val instant: Instant get() = Instant.parse(value)

    /**
     * Compares instants only, so the zone plays no part; equals compares text and zone, so equal
     * instants can still be unequal.
     */
    override fun compareTo(other: KDateTime): Int = instant.compareTo(other.instant)

    override fun toString(): String = value
}

val KDateTime.millis: Long get() = instant.toEpochMilli()

/**
 * The millis getter, this and the next form would all compile to getMillis(KDateTime); the names
 * keep them apart.
 */
@JvmName("millisOf")
fun getMillis(dateTime: KDateTime): Long = dateTime.millis

@JvmName("millisOfReceiver")
fun KDateTime.getMillis(): Long = millis

/**
 * The milliseconds from [other] to this time (negative when this one is earlier).
 */
fun KDateTime.differenceInMs(other: KDateTime): Long = millis - other.millis
