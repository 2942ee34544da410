package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.metrics.product.api.ProductMetricsInput

/**
 * Takes the product metrics events that clients report.
 */
interface ProductMetricsService : Api {
    /**
     * Takes a batch of events in one call.
     */
    suspend fun report(events: ProductMetricsInput)
}
