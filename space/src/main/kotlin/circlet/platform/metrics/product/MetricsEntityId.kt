package circlet.platform.metrics.product

/**
 * The id of an entity recorded in a metrics event.
 */
class MetricsEntityId
