/*
 * Contract for telemetry: metric ids are allocated against a lifetime with tags and default
 * properties, updated through an EventBuilder block, and their events pushed to subscribers;
 * timeService defaults to defaultTimeService.
 */
package circlet.platform.metrics

import libraries.coroutines.extra.Lifetime
import runtime.TimeService
import runtime.defaultTimeService

interface Telemetry {
    fun alloc(lifetime: Lifetime, key: String, tags: Map<String, String> = emptyMap(), defaultProperties: Map<String, String> = emptyMap()): MetricId
    fun update(metric: MetricId, aggregationOnly: Boolean = false, body: EventBuilder.() -> Unit = {})
    fun subscribe(subscriber: (TelemetryEvent) -> Unit)
    fun unsubscribe(subscriber: (TelemetryEvent) -> Unit)
    val timeService: TimeService
        get() = defaultTimeService
}
