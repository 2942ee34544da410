package circlet.platform.metrics.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A property of a metrics event: its key and its value as text.
 */
@ApiSerializable
class MetricsProp(val key: String, val value: String)
