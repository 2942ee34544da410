/*
 * Reacts to a new requester asking for a socket connection. Any request still waiting is failed
 * with a CancellationException, and the previous requester's lifetime is terminated and replaced
 * by the new one. If an accepted channel is already held in pendingConnection, the new request is
 * completed with it and that slot is cleared. Otherwise the request is stored in
 * pendingConnectionRequest until a connection arrives. All state lives in the passed-in
 * AtomicReference slots, so the outcome depends on what other holders of those references have
 * written.
 */
package com.intellij.spaceport.gateway.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred

/**
 * Handles a new connection request: cancels the previous requester and either hands over
 * a pending connection or remembers the request until a connection arrives.
 */
internal class GatewaySocketChannelConnectionBrokerClosure2x1(
    private val gatewayChannel: GatewaySocketChannel,
    private val pendingConnectionRequest: AtomicReference<CompletableDeferred<Result<SocketChannel>>?>,
    private val currentRequesterLifetime: AtomicReference<LifetimeDefinition?>,
    private val pendingConnection: AtomicReference<SocketChannel?>,
) : suspend (Pair<LifetimeDefinition, CompletableDeferred<Result<SocketChannel>>>) -> Unit {

    override suspend fun invoke(request: Pair<LifetimeDefinition, CompletableDeferred<Result<SocketChannel>>>) {
        val (newRequesterLifetime, connectionRequest) = request
        GatewaySocketChannel.logger.info("connectionBroker - Received a new connection request on port ${gatewayChannel.port}, terminating the current requester")
        // complete has no effect on a deferred that is already completed, so only a still-waiting
        // requester sees this failure.
        pendingConnectionRequest.get()?.complete(Result.failure(CancellationException("new connection request was received")))
        // Terminating before the set leaves only the newest requester's lifetime live.
        currentRequesterLifetime.get()?.terminate()
        currentRequesterLifetime.set(newRequesterLifetime)

        val pending = pendingConnection.get()
        if (pending != null) {
            GatewaySocketChannel.logger.info("connectionBroker - A pending connection exists on port ${gatewayChannel.port} - handing it over")
            connectionRequest.complete(Result.success(pending))
            // Clearing the slot keeps the same channel from being handed to a later request.
            pendingConnection.set(null)
        } else {
            GatewaySocketChannel.logger.info("connectionBroker - No pending connection - saving the request and waiting for a connection on port ${gatewayChannel.port}")
            // The stored request is completed once the next connection is accepted.
            pendingConnectionRequest.set(connectionRequest)
        }
    }
}
