/*
 * Deferred step that decodes one assembled JSON text message and queues it on a connection's
 * sidecar message channel.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.gateway.sidecar.api.SidecarToGwMessage
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CoroutineScope

internal class GatewayRelayConnectionConnectOnTextClosure2x1(
    private val connection: GatewayRelayConnection,
    private val assembledData: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Checked first, so once the lifetime has ended nothing is decoded or queued.
        if (connection.lifetime.isAlive) {
            val msg = SidecarToGwMessage.decodeFromJson(assembledData)
            connection.sidecarMessages.send(msg)
        }
    }
}
