package circlet.platform.metrics.product

import libraries.coroutines.extra.Lifetime

/**
 * The product metrics of the client: an event of a schema is built with the values of its columns and handed to the
 * subscribers, in the client's [session].
 */
interface Metrics {
    val session: Session

    /**
     * The body sets the event's columns; by default no column is set.
     */
    fun <T : MetricsEvent> event(schema: T, body: T.(MetricsEventBuilder<T>) -> Unit = {})

    fun subscribe(lifetime: Lifetime, subscriber: (MetricsEventPayload) -> Unit)
}
