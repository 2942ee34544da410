/*
 * Wraps a Telemetry, delegating all its members, to record arena events under one metric allocated
 * for the given lifetime. trackTime reports only slow actions, while report and reportError send
 * an event on every call, built by the caller's block.
 */
package circlet.platform.client.arenas

import circlet.platform.metrics.EventBuilder
import circlet.platform.metrics.MetricId
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.duration
import circlet.platform.metrics.error
import libraries.coroutines.extra.Lifetime

class ArenaMetrics(lifetime: Lifetime, telemetry: Telemetry) : Telemetry by telemetry {
    val metric = alloc(lifetime, "arenas")

    // Reports the action only when it took longer than the threshold
    inline fun <T> trackTime(metricId: MetricId, crossinline actionDetails: (EventBuilder) -> Unit, crossinline action: () -> T): T {
        // Only the action is timed, and update runs after the result is returned, so an action
        // that throws is neither timed nor reported.
        val start = timeService.now()
        val result = action()
        val duration = timeService.now() - start
        if (duration > ARENA_METRICS_THRESHOLD_MS) {
            update(metricId) {
                this.duration(duration)
                actionDetails(this)
            }
        }
        return result
    }

    fun report(body: EventBuilder.() -> Unit) {
        update(metric) { body(this) }
    }

    fun reportError(error: Throwable, body: EventBuilder.() -> Unit) {
        update(metric) {
            this.error("${error::class.simpleName}: ${error.message}")
            body(this)
        }
    }
}
