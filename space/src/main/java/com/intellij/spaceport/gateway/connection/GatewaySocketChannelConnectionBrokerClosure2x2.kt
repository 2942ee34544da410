/*
 * Routes a newly accepted SocketChannel. If a request is waiting in pendingConnectionRequest, that
 * request is completed with the channel and the slot is cleared. Otherwise the current requester's
 * lifetime is terminated and cleared, and the channel is stored as pendingConnection.
 */
package com.intellij.spaceport.gateway.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.nio.channels.SocketChannel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred

/**
 * Handles an incoming connection: hands it to the waiting requester, or keeps it
 * as the pending connection until the next request arrives.
 */
internal class GatewaySocketChannelConnectionBrokerClosure2x2(
    private val pendingConnectionRequest: AtomicReference<CompletableDeferred<Result<SocketChannel>>?>,
    private val gatewayChannel: GatewaySocketChannel,
    private val currentRequesterLifetime: AtomicReference<LifetimeDefinition?>,
    private val pendingConnection: AtomicReference<SocketChannel?>,
) : suspend (SocketChannel) -> Unit {

    override suspend fun invoke(connection: SocketChannel) {
        if (pendingConnectionRequest.get() != null) {
            GatewaySocketChannel.logger.info("connectionBroker - Received a connection on port ${gatewayChannel.port}, handing it over to the pending requester")
            pendingConnectionRequest.get()!!.complete(Result.success(connection))
            // Clearing the slot keeps a later connection from being routed to an already completed
            // request.
            pendingConnectionRequest.set(null)
        } else {
            GatewaySocketChannel.logger.info("connectionBroker - Received a connection on port ${gatewayChannel.port}, terminating the current requester, waiting for a new one")
            currentRequesterLifetime.get()?.terminate()
            currentRequesterLifetime.set(null)

            // At most one spare channel is held, so an unclaimed older one is closed before it is
            // replaced.
            pendingConnection.get()?.close()
            pendingConnection.set(connection)
        }
    }
}
