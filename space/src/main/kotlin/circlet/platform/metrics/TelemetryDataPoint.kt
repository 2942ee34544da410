package circlet.platform.metrics

/**
 * One measured value of an event, as a whole number.
 */
data class TelemetryDataPoint(val key: String, val value: Long)
