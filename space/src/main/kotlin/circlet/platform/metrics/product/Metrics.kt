package circlet.platform.metrics.product

/**
 * The product metrics of the client.
 */
interface Metrics
