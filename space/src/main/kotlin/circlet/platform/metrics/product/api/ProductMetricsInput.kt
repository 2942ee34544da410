package circlet.platform.metrics.product.api

import circlet.platform.api.ClientInfo
import circlet.platform.api.serialization.ApiSerializable

/**
 * The product metrics events a client reports, with the client and when it sent them.
 */
@ApiSerializable
class ProductMetricsInput(val clientInfo: ClientInfo, val timestamp: Long, val events: List<MetricsEventPayloadInput>)
