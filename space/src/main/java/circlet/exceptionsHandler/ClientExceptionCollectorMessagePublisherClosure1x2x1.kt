/*
 * Sends one batch of ClientException values to the client's exception-monitoring API, as a suspend
 * lambda run in a CoroutineScope.
 */
package circlet.exceptionsHandler

import circlet.client.api.ClientException
import circlet.client.api.impl.clientExceptionMonitoring
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineScope

internal class ClientExceptionCollectorMessagePublisherClosure1x2x1(private val client: KCircletClient, private val batch: List<ClientException>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The whole batch goes in a single report call.
        clientExceptionMonitoring(client.api).report(batch)
    }
}
