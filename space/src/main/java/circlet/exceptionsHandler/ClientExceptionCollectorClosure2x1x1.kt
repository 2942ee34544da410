/*
 * Converts each cached recipe into a ClientException using the client's API context and passes it
 * to the collector's publisher, one at a time.
 */
package circlet.exceptionsHandler

import circlet.client.api.impl.parse_ClientException
import circlet.platform.api.CallContext
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

// Hands every cached exception to the publisher, then clears the cache.
internal class ClientExceptionCollectorClosure2x1x1(private val collector: ClientExceptionCollector, private val next: KCircletClient) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cache = collector.getCache() ?: return
        val list = cache.load()
        list.forEach { recipe ->
            try {
                collector.messagePublisher.process(parse_ClientException(recipe, CallContext(next.api)))
            } catch (ce: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of the Throwable handler
                // below swallowing it.
                throw ce
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Runs after the loop, so recipes that failed to parse are cleared as well.
        cache.clear()
    }
}
