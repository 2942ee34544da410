package circlet.platform.metrics.product.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The product metrics events a client reports.
 */
@ApiSerializable
class ProductMetricsInput
