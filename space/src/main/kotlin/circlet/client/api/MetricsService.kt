package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.metrics.api.MetricsRequest

/**
 * Takes the metrics that clients report.
 */
interface MetricsService : Api {
    /**
     * Suspends until the request is handed over; nothing is returned.
     */
    suspend fun report(request: MetricsRequest)
}
