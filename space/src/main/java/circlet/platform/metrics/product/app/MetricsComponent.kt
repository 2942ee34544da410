/*
 * Stamps each product metrics event with the current time, session id and, when present, the
 * current action cookie uid, then passes it to subscriber callbacks. Subscribers stay registered
 * until their lifetime ends. Events raised while nobody is subscribed are queued and delivered
 * oldest first, ahead of the next event once a subscriber exists. One lock on the subscriber list
 * guards both the list and the queue.
 */
package circlet.platform.metrics.product.app

import circlet.platform.metrics.EventBuilder
import circlet.platform.metrics.Severity
import circlet.platform.metrics.product.Metrics
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventBuilder
import circlet.platform.metrics.product.MetricsEventPayload
import circlet.platform.metrics.product.Session
import libraries.basics.Sync
import libraries.coroutines.extra.Lifetime
import libraries.priratia.PriraTia
import libraries.priratia.isShutdownInProgress
import runtime.TimeService
import runtime.defaultTimeService
import runtime.routing.ActionCookies
import java.util.concurrent.CancellationException

class MetricsComponent(private val timeService: TimeService = defaultTimeService) : Metrics {

    companion object : PriraTia()

    override val session = Session()

    /**
     * The caller's body runs after the session and cookie fields are set, and subscribers are
     * notified on the calling thread only after building returns.
     */
    override fun <T : MetricsEvent> event(schema: T, body: T.(MetricsEventBuilder<T>) -> Unit) {
        val event = MetricsEventBuilder(schema).event(timeService.now()) { event ->
            event.set(sessionId, session.currentSessionId())
            ActionCookies.currentUid()?.let { uid ->
                event.set(actionCookie, uid)
            }
            body(this, event)
        }
        notifySubscribers(event)
    }

    private val subscribers = mutableListOf<((MetricsEventPayload) -> Unit)>()

    override fun subscribe(lifetime: Lifetime, subscriber: (MetricsEventPayload) -> Unit) {
        Sync.exec(subscribers) {
            subscribers += subscriber
            // Removal takes the same lock, so it cannot interleave with a delivery in progress.
            lifetime.add { Sync.exec(subscribers) { subscribers -= subscriber } }
        }
    }

    private class EventAttributesBuilder(val attributes: MutableMap<String, Any>) : EventBuilder() {
        override fun prop(key: String, value: Any) {
            attributes[key] = value
        }

        override fun count(key: String, increment: Long, severity: Severity) {
            attributes[key] = increment
        }

        override fun gauge(key: String, value: Long, severity: Severity) {
            attributes[key] = value
        }

        override fun histogram(key: String, value: Long, severity: Severity, buckets: DoubleArray?) {
            attributes[key] = value
        }
    }

    // Holds events emitted while nobody is subscribed yet
    private val buffer = ArrayDeque<MetricsEventPayload>()

    /**
     * Example: events A and B fire with no subscribers and wait in the buffer; after a subscribe,
     * event C delivers A, B, then C to every subscriber. Subscribing alone does not flush the
     * queue.
     */
    private fun notifySubscribers(event: MetricsEventPayload) {
        Sync.exec(subscribers) {
            if (subscribers.isEmpty()) {
                buffer.add(event)
            } else {
                while (buffer.isNotEmpty()) {
                    doNotifySubscribers(buffer.removeFirst())
                }
                doNotifySubscribers(event)
            }
        }
    }

    private fun doNotifySubscribers(event: MetricsEventPayload) {
        // Called with the subscribers lock held. A subscriber failure is logged and later
        // subscribers still get the event, but interrupts and cancellations are rethrown, so later
        // subscribers miss it.
        subscribers.forEach {
            try {
                it(event)
            }
            catch (t: Throwable) {
                if (t is InterruptedException || t is CancellationException) {
                    throw t
                }
                if (isShutdownInProgress()) {
                    logger.warn(t)
                } else {
                    logger.error(t)
                }
            }
        }
    }
}
