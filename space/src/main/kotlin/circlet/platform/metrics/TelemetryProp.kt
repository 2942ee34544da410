package circlet.platform.metrics

/**
 * One property of an event; every value is carried as text.
 */
data class TelemetryProp(val key: String, val value: String)
