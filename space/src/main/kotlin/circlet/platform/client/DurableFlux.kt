package circlet.platform.client

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.priratia.KLoggers
import runtime.reactive.awaitTrue
import runtime.reactive.map
import runtime.ui

private val durableFluxLog = KLoggers.logger("DurableFlux")

/**
 * Subscribes with [subscribe] and hands each update to [handler] for as long as [lifetime] lasts: when the
 * subscription ends or fails, it subscribes again once the client is connected. A [subscribe] that gives no channel
 * (the service does not offer the subscription) ends it. It runs in the UI context and returns at once.
 */
fun <T> durableFlux(
    lifetime: Lifetime,
    client: KCircletClient,
    subscribe: suspend (LifetimeSource) -> ReceiveChannel<T>?,
    handler: suspend (T) -> Unit
): Job = launch(lifetime, ui, "durableFlux") {
    while (!lifetime.isTerminated) {
        val subscription = lifetime.nested()
        try {
            // A null channel ends the whole loop, not just this attempt.
            val channel = subscribe(subscription) ?: return@launch
            for (update in channel) handler(update)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the job stops instead of subscribing again.
            throw e
        } catch (e: Exception) {
            durableFluxLog.warn(e) { "Subscription failed, subscribing again when connected" }
        } finally {
            // Ends this attempt's lifetime even when the channel ended normally, releasing what
            // the subscription tied to it.
            subscription.terminate()
        }
        if (lifetime.isTerminated) break
        client.connectionStatus.map { it is ConnectionStatus.Connected }.awaitTrue(lifetime)
        // Waits 1000 ms after reconnecting, so a channel that ends at once is resubscribed at most
        // once a second.
        delay(RESUBSCRIBE_DELAY_MS)
    }
}

private const val RESUBSCRIBE_DELAY_MS = 1000L
