/*
 * Deferred step that sends one binary frame to a connection's relay output channel.
 */
package com.intellij.spaceport.gateway.connection

import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CoroutineScope
import java.nio.ByteBuffer

internal class GatewayRelayConnectionConnectOnBinaryClosure2x1(
    private val connection: GatewayRelayConnection,
    private val data: ByteBuffer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A frame that arrives after the connection's lifetime has ended is dropped, not sent.
        if (connection.lifetime.isAlive) {
            connection.relayOutputChannel.send(
                data
            )
        }
    }
}
