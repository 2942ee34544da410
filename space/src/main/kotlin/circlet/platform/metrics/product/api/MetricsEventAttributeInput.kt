package circlet.platform.metrics.product.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A column's value of a reported product metrics event, as text.
 */
@ApiSerializable
class MetricsEventAttributeInput(val name: String, val value: String)
