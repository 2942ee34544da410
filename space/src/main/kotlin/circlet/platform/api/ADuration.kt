package circlet.platform.api

import java.time.Duration as JavaDuration
import kotlin.time.Duration
import kotlin.time.toKotlinDuration

/**
 * A span of time in the API.
 */
data class ADuration(val duration: Duration) {
    companion object {
        /**
         * Negative when to is before from; the span is between instants, so time zones play no
         * part.
         */
        fun between(from: KotlinXDateTime, to: KotlinXDateTime): ADuration =
            ADuration(JavaDuration.between(from.instant, to.instant).toKotlinDuration())
    }
}
