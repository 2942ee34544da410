package circlet.platform.metrics.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An event of a client's metrics without a schema: its name, when it happened, its properties and its measured
 * values.
 */
@ApiSerializable
class MetricsEvent(val name: String, val timestamp: Long, val props: List<MetricsProp>, val values: List<MetricsProp>)
