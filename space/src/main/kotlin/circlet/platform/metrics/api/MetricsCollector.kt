package circlet.platform.metrics.api

/**
 * Where a client's metrics without a schema are reported.
 */
interface MetricsCollector {
    /**
     * All of a client's events arrive in one request.
     */
    suspend fun report(request: MetricsRequest)
}
