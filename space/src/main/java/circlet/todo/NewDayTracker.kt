/*
 * Runs a self-rescheduling tick bound to lifetime: each tick after the first fires everyHourEvent,
 * and newDay fires whenever the date has changed.
 */
package circlet.todo

import circlet.platform.api.KotlinXDate
import circlet.platform.api.aNow
import circlet.platform.api.millis
import circlet.platform.api.minute
import circlet.platform.api.plusMinutes
import circlet.platform.api.today

import libraries.coroutines.extra.Lifetime

import runtime.dispatch
import runtime.reactive.Signal
import runtime.reactive.fire
import runtime.ui

class NewDayTracker(private val lifetime: Lifetime) {
    val newDay: Signal<Unit> = Signal.create()

    val everyHourEvent: Signal<Unit> = Signal.create()

    /**
     * Stops the tick started from init from firing everyHourEvent.
     */
    private var firstTimeOnTimer = true

    private var lastDate: KotlinXDate = today

    init {
        onTimer()
    }

    private fun onTimer() {

        if (!firstTimeOnTimer) {
            everyHourEvent.fire()
        }
        firstTimeOnTimer = false

        if (lastDate != today) {
            lastDate = today
            newDay.fire()
        }

        // next hour
        val now = aNow
        // At minute 15 this adds 46 minutes, landing one minute past the next hour.
        val nextHour = now.plusMinutes(61 - now.minute)
        val until = nextHour.millis - now.millis

        // Each tick schedules the next through ui.dispatch with the same lifetime.
        ui.dispatch(until.toInt(), lifetime) {
            onTimer()
        }
    }

}
