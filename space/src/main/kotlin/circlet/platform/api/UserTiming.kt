package circlet.platform.api

import java.util.concurrent.atomic.AtomicLong
import libraries.priratia.KLoggers

/**
 * Marks spans of work (calls, parsing) for the trace log.
 */
object UserTiming {
    private val log = KLoggers.logger("UserTiming")
    private val ids = AtomicLong()

    /**
     * Start time is wall-clock nowMs, so a clock change during the span skews the duration.
     */
    fun start(key: String): Mark = Mark(key, nowMs, ids.incrementAndGet())

    fun end(mark: Mark, details: String = "") {
        log.trace { "${mark.key}: ${nowMs - mark.start} ms ${details}" }
    }

    /**
     * Marks the span of [body] under [key].
     */
    inline fun <T> event(key: String, body: () -> T): T {
        val mark = start(key)
        try {
            return body()
        } finally {
            // In finally, so the span is logged also when body throws; the exception still
            // propagates.
            end(mark)
        }
    }
}
