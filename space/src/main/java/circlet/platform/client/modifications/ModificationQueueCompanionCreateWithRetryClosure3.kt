/*
 * Adapts a plain send to the queue's Throwable-returning form by running it under backoff with
 * retryOn. Success yields null; cancellation is logged and rethrown so the coroutine stops; any
 * other error escaping backoff is logged and returned as the batch failure.
 */
package circlet.platform.client.modifications

import java.util.concurrent.CancellationException

import runtime.async.backoff
import runtime.reactive.Source

/**
 * Retrying `modifications` sending
 * [retryOn] tells when to retry
 */
internal class ModificationQueueCompanionCreateWithRetryClosure3<T>(
    private val retryOn: Source<*>?,
    private val send: suspend (List<T>) -> Unit
) : suspend (List<T>) -> Throwable? {
    override suspend fun invoke(inTransit: List<T>): Throwable?
        = try {
        backoff(retryOn = retryOn) {
            send(inTransit)
        }
        null
    }
    catch (e: CancellationException) {
        log.debug { "Send is cancelled" }
        throw e
    }
    catch (th: Throwable) {
        log.warn { "Exception when trying to apply modifications ${inTransit}: ${th.message}" }
        th
    }
}
