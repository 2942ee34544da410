/*
 * Exposes a process-wide Unit property that is force-notified when the calendar day changes. A
 * coroutine on the ui dispatcher, bound to the eternal lifetime, loops forever: it computes the
 * coming midnight, compares its day with the last one, and sleeps until that midnight.
 */
package circlet.m2.contacts2

import circlet.platform.api.ADuration
import circlet.platform.api.ANow
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.getDayOfMonth
import circlet.platform.api.plusDays
import circlet.platform.api.withTime
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.forceNotify
import runtime.reactive.mutableProperty
import runtime.ui
import kotlin.math.max

internal object ChatContactMidnightRefresherObject {
    val prop: MutableProperty<Unit> = mutableProperty(Unit)

    init {
        // Sleeps until the next midnight and notifies subscribers whenever the day has changed
        launch(Lifetime.eternal, ui) {
            var prev: KotlinXDateTime? = null
            while (true) {
                val next = ANow.plusDays(1).withTime(0, 0, 0, 0)
                // At 23:00 on the 5th, next is the 6th at 00:00. On waking at midnight, next
                // becomes the 7th, and 7 differs from 6, so subscribers fire. An early wake before
                // midnight yields the same day, so nothing fires.
                if (prev != null && next.getDayOfMonth() != prev.getDayOfMonth()) {
                    prop.forceNotify()
                }
                prev = next
                // The 100 ms floor keeps a zero or negative remaining time from spinning the loop
                // without suspending.
                val millis = max(ADuration.between(ANow, next).duration.inWholeMilliseconds, 100L)
                delay(millis)
            }
        }
    }
}
