/*
 * Adapts a plain send to the queue's Throwable-returning form by bounding each call with
 * withTimeout. Success yields null, a timeout or other error is logged and returned so the batch
 * goes to failed, and other cancellation is rethrown.
 */
package circlet.platform.client.modifications

import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Sends the modifications in transit with [timeoutMs] timeout
 */
internal class ModificationQueueCompanionCreateWithTimeoutClosure3<T>(
    private val timeoutMs: Long,
    private val send: suspend (List<T>) -> Unit
) : suspend (List<T>) -> Throwable? {
    override suspend fun invoke(inTransit: List<T>): Throwable? =
        try {
            withTimeout(timeoutMs) { send(inTransit) }
            null
        }
        catch (tce: TimeoutCancellationException) {
            log.warn { "Send timed out for modifications: $inTransit" }
            tce
        }
        catch (ce: CancellationException) {
            log.debug { "Send is cancelled" }
            throw ce
        }
        catch (th: Throwable) {
            log.warn { "Exception when trying to apply modifications ${inTransit}: ${th.message}" }
            th
        }
}
