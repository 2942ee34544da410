package circlet.platform.metrics

/**
 * An event of a metric as the subscribers of the telemetry get it.
 */
data class TelemetryEvent(val metric: MetricId, val props: List<TelemetryProp>, val dataPoints: List<TelemetryDataPoint>)
