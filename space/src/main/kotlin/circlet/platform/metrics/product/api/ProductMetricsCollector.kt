package circlet.platform.metrics.product.api

/**
 * Where a client's product metrics events are reported.
 */
interface ProductMetricsCollector {
    /**
     * A batch of events, each carrying its own group id.
     */
    suspend fun report(input: ProductMetricsInput)
}
