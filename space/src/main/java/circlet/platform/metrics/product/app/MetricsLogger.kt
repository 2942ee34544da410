/*
 * Collects product metric events and sends them in batches to one of two collectors. Events come
 * in through the `metrics` subscription or `log`. They are dropped while consent is false, and
 * otherwise queued on an unlimited channel. A single consumer on `ui` appends each event to a
 * batch. It reports the batch when its size reaches `maxBatchSize`, or when a timed Flush message
 * finds it non-empty. Events with a schema go to `productMetricsCollector` and the rest to
 * `metricsCollector`.
 */
package circlet.platform.metrics.product.app

import circlet.platform.api.ClientInfo
import circlet.platform.metrics.api.MetricsCollector
import circlet.platform.metrics.api.MetricsProp
import circlet.platform.metrics.api.MetricsRequest
import circlet.platform.metrics.product.Metrics
import circlet.platform.metrics.product.MetricsEventPayload
import circlet.platform.metrics.product.api.MetricsEventAttributeInput
import circlet.platform.metrics.product.api.MetricsEventPayloadInput
import circlet.platform.metrics.product.api.ProductMetricsCollector
import circlet.platform.metrics.product.api.ProductMetricsInput
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.unlimitedChannel
import libraries.priratia.PriraTia
import libraries.priratia.isShutdownInProgress
import runtime.defaultTimeService
import runtime.reactive.Property
import runtime.ui

class MetricsLogger(
    private val lifetime: Lifetime,
    private val metrics: Metrics,
    private val clientInfo: ClientInfo,
    private val maxBatchSize: Int,
    private val flushBatchInterval: Int,
    private val consentIsGiven: Property<Boolean> = Property.create(false),
    private val productMetricsCollector: ProductMetricsCollector,
    private val metricsCollector: MetricsCollector
) {
    private val channel: Channel<Message> = unlimitedChannel()

    init {
        // Only the channel consumer below reads or changes this list, so it needs no locking.
        val batch: MutableList<MetricsEventPayload> = mutableListOf()

        channel.launchForEach(lifetime, ui) { message ->
            if (message is Message.Event) {
                batch.add(message.event)
            }

            // `&&` binds tighter than `||`, so a Flush reports only a non-empty batch, while the
            // size test fires on any message. With `maxBatchSize` 3, the third queued event sends
            // all three without waiting for a Flush.
            if (message is Message.Flush && batch.isNotEmpty() || batch.size >= maxBatchSize) {
                try {
                    // Events with a schema go to the product collector, the rest to the generic metrics collector
                    val eventsWithSchema = batch
                        .filter { it.schema != null }
                        .map {
                            val schema = it.schema!!
                            MetricsEventPayloadInput(
                                schema.group.id,
                                schema.name,
                                it.attributes.entries.map { (key, value) -> MetricsEventAttributeInput(key, value.toString()) },
                                it.timestamp
                            )
                        }
                    if (eventsWithSchema.isNotEmpty()) {
                        productMetricsCollector.report(ProductMetricsInput(clientInfo, defaultTimeService.now(), eventsWithSchema))
                    }

                    val eventsWithoutSchema = batch
                        .filter { it.schema == null }
                        .map {
                            circlet.platform.metrics.api.MetricsEvent(
                                "product orgevent",
                                it.timestamp,
                                it.attributes.entries.map { (key, value) -> MetricsProp(key, value.toString()) } + MetricsProp("name", it.name),
                                emptyList()
                            )
                        }
                    if (eventsWithoutSchema.isNotEmpty()) {
                        metricsCollector.report(MetricsRequest(clientInfo, eventsWithoutSchema))
                    }

                    // Clearing happens only after both reports return. If either throws, every
                    // event stays in the batch and is sent again on the next trigger.
                    batch.clear()
                } catch (ex: Throwable) {
                    // Cancellation is rethrown so ending the lifetime stops the consumer instead
                    // of being logged as a report failure.
                    if (ex is InterruptedException || ex is CancellationException) {
                        throw ex
                    }
                    // Failures during shutdown are logged at warn level, and at error level
                    // otherwise.
                    if (isShutdownInProgress()) {
                        logger.warn(ex)
                    } else {
                        logger.error(ex)
                    }
                }
            }
        }

        launch(lifetime, ui) {
            // Queues a Flush after every `flushBatchInterval` delay until the lifetime ends, so
            // small batches are not held back indefinitely.
            while (!lifetime.isTerminated) {
                delay(flushBatchInterval)
                channel.trySend(Message.Flush)
            }
        }

        metrics.subscribe(lifetime) {
            sendEvent(Message.Event(it))
        }
    }

    fun log(event: MetricsEventPayload) = sendEvent(Message.Event(event))

    companion object : PriraTia()

    private fun sendEvent(event: Message.Event) {
        // Consent is checked when an event is sent, so events logged before consent are lost
        // rather than held back.
        if (consentIsGiven.value) {
            if (logger.isDebugEnabled) {
                logger.debug("Logging event: ${event.event}")
            }
            channel.trySend(event)
        }
    }

    /**
     * A single channel carries both event and Flush messages, so the consumer sees them in the
     * order they were queued.
     */
    private sealed class Message {
        class Event(val event: MetricsEventPayload) : Message()
        object Flush : Message()
    }
}
