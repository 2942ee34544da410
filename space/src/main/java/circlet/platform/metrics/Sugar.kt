/*
 * Convenience extensions for metrics: EventBuilder calls with a default increment of 1 and
 * Severity.NONE, destructuring of telemetry props and data points into key and value, and a
 * lifetime-scoped subscription.
 */
package circlet.platform.metrics

import libraries.coroutines.extra.Lifetime

fun EventBuilder.count(key: String, increment: Int = 1, severity: Severity = Severity.NONE) {
    count(key, increment, severity)
}

fun EventBuilder.histogram(key: String, value: Int, severity: Severity = Severity.NONE) {
    histogram(key, value, severity)
}

fun EventBuilder.gauge(key: String, value: Int, severity: Severity = Severity.NONE) {
    gauge(key, value, severity)
}

operator fun TelemetryProp.component1() = key

operator fun TelemetryProp.component2() = value

operator fun TelemetryDataPoint.component1() = key

operator fun TelemetryDataPoint.component2() = value

/**
 * Subscribes at once and hands the unsubscribe call to the lifetime through add, so the subscriber
 * is removed when that lifetime ends.
 */
fun Telemetry.subscribe(lifetime: Lifetime, subscriber: (TelemetryEvent) -> Unit) {
    subscribe(subscriber)
    lifetime.add {
        unsubscribe(subscriber)
    }
}
