/*
 * Estimates the offset between the local clock and the server's clock from one HTTP request, then
 * applies it to local time. updateOffsetIfNeeded fetches time.json and stores the offset only when
 * the round trip takes under two seconds. A failed or slow attempt can be retried only after a
 * minute. now and advance read the stored offset and use zero until one is stored.
 */
package circlet.m2.channel

import libraries.priratia.KLoggers
import runtime.defaultTimeService
import runtime.json.asObject
import runtime.json.getLong
import runtime.json.jsonElement
import runtime.net.Http
import kotlin.math.max

class ServerTime(
    private val server: String,
    private val http: Http
) {
    private var offsetMillis: Long? = null

    private var lastAttempt: Long? = null

    suspend fun updateOffsetIfNeeded(): Long? {
        val attempt = lastAttempt
        // Once an offset is stored it is never fetched again; otherwise a new attempt needs more
        // than 60000 ms since the last one.
        if (offsetMillis != null || (attempt != null && (defaultTimeService.now() - attempt) <= 60_000)) {
            return null
        }
        try {
            val start = defaultTimeService.now()
            lastAttempt = start
            val response = http.get("$server/time.json")
            val end = defaultTimeService.now()
            val prop = jsonElement(response.text).asObject().getLong("currentTimeMillis")!!
            // Example: start 1000, end 1200 and a server value of 5100 give dt 200 and an offset
            // of 5100 - 100 - 1000 = 4000.
            val dt = end - start
            // The server clock is assumed to be read halfway through the round trip
            val offset = prop - dt / 2 - start
            if (log.isInfoEnabled) {
                log.info("Offset millis = $offset, RTT = ${end - start}")
            }

            // A round trip of 2000 ms or more is logged but discarded, and lastAttempt still
            // delays the next try.
            return if (end - start < 2000) {
                offsetMillis = offset
                offset
            } else null

        } catch (t: Throwable) {
            log.error(t)
        }
        return null
    }

    fun advance(currentVersion: Long): Long {
        // The result is strictly greater than currentVersion even when the estimated server time
        // lags behind it.
        return max(now(), currentVersion + 1)
    }

    fun now(): Long {
        return defaultTimeService.now() + (offsetMillis ?: 0L)
    }

} 

private val log = KLoggers.logger("ServerTime")
