package circlet.platform.metrics.product.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A reported product metrics event: its group's id, its name, its columns' values as text, and when it happened.
 */
@ApiSerializable
class MetricsEventPayloadInput(val groupId: Int, val name: String, val attributes: List<MetricsEventAttributeInput>, val timestamp: Long)
