package circlet.app

import circlet.platform.api.ANow
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.clientTimeZone
import circlet.platform.api.plusMinutes
import java.time.ZoneId
import kotlinx.datetime.toJavaLocalDate

/**
 * Until when a user status is kept: the choices the status editor offers.
 */
sealed class StatusTillOption {
    /**
     * TillMidnight and TillNextWeek read the current time on each call, so their results move with
     * the clock.
     */
    abstract fun clearAt(): KotlinXDateTime

    /** Until the coming midnight. */
    class TillMidnight : StatusTillOption() {
        override fun clearAt(): KotlinXDateTime = nextMidnight(ANow)
    }

    /** Until the start of the next week, which begins on [firstDayOfWeek]. */
    data class TillNextWeek(val firstDayOfWeek: Int) : StatusTillOption() {
        override fun clearAt(): KotlinXDateTime = nextWeek(ANow, firstDayOfWeek)
    }

    /** Until the end of [date], in the client's time zone. */
    data class TillDay(val date: KotlinXDate) : StatusTillOption() {
        /**
         * Takes the start of date in the client's zone, then the next midnight after it, which is
         * the end of that day.
         */
        override fun clearAt(): KotlinXDateTime =
            nextMidnight(KDateTime(date.date.toJavaLocalDate().atStartOfDay(ZoneId.of(clientTimeZone.id)).toInstant().toString()))
    }

    /** [minutes] minutes after [now]; [text] names the span. */
    data class TillMinutesPass(val now: KotlinXDateTime, val minutes: Int, val text: String) : StatusTillOption() {
        /**
         * Uses the now captured at creation, so every call gives the same time.
         */
        override fun clearAt(): KotlinXDateTime = now.plusMinutes(minutes)
    }
}
