package circlet.platform.api

import java.util.TimeZone

/**
 * Milliseconds since the epoch, now.
 */
val nowMs: Long get() = System.currentTimeMillis()

/**
 * Read anew on each access; the zone is null, so the client's.
 */
val aNow: KDateTime get() = KDateTime(nowMs)

/**
 * The time zone of this client.
 */
val clientTimeZone: ATimeZone get() = ATimeZone(TimeZone.getDefault().id)
