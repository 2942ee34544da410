package circlet.platform.metrics.product

/**
 * An event as recorded: its [schema] (null for an event without one), its [name], the recorded values of its columns
 * by column name, and when it happened.
 */
class MetricsEventPayload(
    val schema: MetricsEvent?,
    val name: String,
    val attributes: Map<String, Any>,
    val timestamp: Long
)
