package circlet.platform.metrics

/**
 * A metric allocated for a lifetime: its key, tags and the properties each of its events has.
 */
data class MetricId(val key: String, val tags: Map<String, String> = emptyMap(), val defaultProperties: Map<String, String> = emptyMap())
