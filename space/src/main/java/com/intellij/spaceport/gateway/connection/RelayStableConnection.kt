/*
 * Keeps a thin client linked to a remote relay through a local gateway socket, and reconnects
 * after failures. createConnection opens the port, waits for connection info, starts the thin
 * client with a join link that embeds that port, wires up close handling, and then builds the
 * object and starts the reconnect loop. establishConnection runs connection attempts one after
 * another, each under a fresh lifetime. Each attempt waits for the dev env, waits for the thin
 * client to reach the gateway, connects to the relay and launches coroutines tied to that attempt.
 * _connectionStatus is the shared progress state; callers observe it through connectionState.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.gateway.sidecar.api.SidecarToGwMessage
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.spaceport.gateway.launchBackground
import com.intellij.spaceport.gateway.rdLifetime
import com.intellij.spaceport.gateway.spaceLifetime
import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import com.intellij.spaceport.gateway.utils.PolledStateFlow
import com.intellij.spaceport.gateway.utils.firstNotNull
import com.intellij.util.fragmentParameters
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds
import java.net.URI
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Owns every attempt through the lifetime it is given: when that lifetime ends, the reconnect loop
 * stops. onError is reported for an attempt that cannot be retried, such as a thin client timeout.
 */
@Suppress("UnstableApiUsage")
class RelayStableConnection internal constructor(
    private val lifetime: Lifetime,
    private val devEnv: PolledStateFlow<RdWorkspace>,
    private val connectionInfo: PolledStateFlow<RdGatewayConnectionInfo>,
    internal val openedClient: ThinClientHandle,
    internal val gatewaySocket: GatewaySocketChannel,
    initialOriginalLink: String,
    private var onError: (Throwable) -> Unit,
) {
    companion object {
        internal val LOG: Logger = logger<RelayStableConnection>()

        /**
         * The port must be opened before the join link is built, because the link embeds
         * gatewaySocket.port. The function returns as soon as the reconnect loop has been
         * launched, so the relay may not be connected yet. Callers should watch connectionState
         * for that.
         */
        suspend fun createConnection(
            lt: libraries.coroutines.extra.Lifetime,
            devEnv: PolledStateFlow<RdWorkspace>,
            connectionInfo: PolledStateFlow<RdGatewayConnectionInfo>,
            onClientStarted: () -> Unit,
            onClientClose: () -> Unit,
            onError: (Throwable) -> Unit,
        ): RelayStableConnection {
            // The socket, the thin client and the connection are all bound to this rd lifetime, so
            // ending lt tears all three down.
            val rdLt = lt.rdLifetime()
            LOG.info("Gateway: Open port")
            val gatewaySocket = GatewaySocketOpener.occupyPort(rdLt)
            LOG.info("Gateway: Opened port ${gatewaySocket.port}")

            LOG.info("Await for dev env connection info")
            val connectionInfoVal = connectionInfo.firstNotNull()

            val initialJoinLink = connectionInfoVal.thinClientJoinLink(gatewaySocket.port)
            LOG.info("Start Thin Client with join link $initialJoinLink")

            val thinClient = LinkedClientManager.getInstance()
                .startNewClient(rdLt, initialJoinLink, null, onClientStarted)

            // Guards the close callback so it runs once for either close signal
            val closeHandled = AtomicBoolean(false)
            // Both the clientClosed signal and the end of the thin client's lifetime lead to the
            // same handler, which also holds the closeHandled flag. onTerminationOrNow runs the
            // callback at once if that lifetime has already ended.
            val onClientCloseHandler = RelayStableConnectionCompanionCreateConnectionOnClientCloseHandlerClosure(closeHandled, onClientClose)
            thinClient.clientClosed.advise(rdLt, RelayStableConnectionCompanionCreateConnectionClosure2(onClientCloseHandler))
            thinClient.lifetime.onTerminationOrNow(RelayStableConnectionCompanionCreateConnectionClosure3(onClientCloseHandler))

            LOG.info("Connect Thin Client to relay")
            // The error callback handed to the instance is built from onError together with
            // thinClient, not from onError alone.
            val connection = RelayStableConnection(
                rdLt, devEnv,
                connectionInfo, thinClient, gatewaySocket,
                connectionInfoVal.originalLink, RelayStableConnectionCompanionCreateConnectionConnectionClosure(onError, thinClient)
            )
            connection.establishConnection()

            return connection
        }
    }

    /**
     * Starts at the link from the first connection info. The atomic type lets
     * updateJoinLinkIfChanged swap it with compare-and-set.
     */
    internal val currentOriginalLink = AtomicReference(initialOriginalLink)

    private val _connectionStatus = MutableStateFlow(
        RelayConnectionStatus(
            ClientConnectionStatus.AWAIT_DEV_ENV,
            GwRelayConnectionStatus.AWAIT_DEV_ENV
        )
    )

    val connectionState: StateFlow<RelayConnectionStatus> = _connectionStatus.asStateFlow()

    init {
        // Registers an action for the end of the lifetime; if the lifetime is already over, the
        // action runs immediately.
        lifetime.onTerminationOrNow(RelayStableConnectionClosure)
    }

    private fun establishConnection() {
        launchBackground(lifetime.spaceLifetime()) {
            // SequentialLifetimes.next() ends the previous definition before it creates the next
            // one. This cancels the coroutines of the old attempt before a new attempt starts.
            val connectionLifetimes = SequentialLifetimes(lifetime)
            LOG.info("Connecting...")
            var isReconnect = false
            // Each attempt gets a fresh lifetime; keep reconnecting while allowed
            while (lifetime.isAlive) {
                val definition = connectionLifetimes.next()
                // Suspends until the attempt resolves its deferred: true starts another attempt
                // with isReconnect set, false leaves the loop.
                val canReconnect = connect(definition, isReconnect)
                if (canReconnect) {
                    LOG.info("Reconnecting...")
                    isReconnect = true
                } else {
                    break
                }
            }
            // After a break while the outer lifetime is still alive, this ends the last attempt's
            // lifetime so that its leftover coroutines stop.
            if (lifetime.isAlive) {
                connectionLifetimes.terminateCurrent()
            }
            LOG.info("Disconnected")
        }
    }

    /**
     * Returns whether a new attempt may follow. A timeout while waiting for the thin client gives
     * false, and any throwable gives true. The termination handler and the collector closure both
     * receive the same deferred, and only its first completion counts.
     */
    private suspend fun connect(connectionLifetime: LifetimeDefinition, isReconnect: Boolean): Boolean {
        val canReconnect = CompletableDeferred<Boolean>()
        connectionLifetime.onTerminationOrNow(RelayStableConnectionConnectClosure2(canReconnect))
        launchBackground(connectionLifetime.spaceLifetime()) {
            // Every attempt, the first one included, starts again from both sides waiting for the
            // dev env.
            _connectionStatus.update {
                RelayConnectionStatus(
                    ClientConnectionStatus.AWAIT_DEV_ENV,
                    GwRelayConnectionStatus.AWAIT_DEV_ENV
                )
            }
            try {
                val currentConnectionInfo = awaitConnectionInfo(isReconnect)
                val thinClientConnection = awaitThinClientConnectionToGW(connectionLifetime, currentConnectionInfo)
                // A null result means the timeout ran out. The error goes to onError and no retry
                // is requested.
                if (thinClientConnection == null) {
                    onError(ThinClientConnectionException("Can't establish connection with Thin Client"))
                    canReconnect.complete(false)
                    return@launchBackground
                }
                val relay = connectToRelay(connectionLifetime, currentConnectionInfo)

                // This deferred is shared by the three tasks launched next and by
                // trackNetworkLatency.
                val sidecarCapabilities = CompletableDeferred<SidecarToGwMessage.SidecarCapabilities>()
                val networkLatencyTracker = NetworkLatencyTracker(relay)
                launchBackground(
                    connectionLifetime.spaceLifetime(),
                    block = RelayStableConnectionConnectClosure3x2(this@RelayStableConnection, thinClientConnection, relay)
                )
                launchBackground(
                    connectionLifetime.spaceLifetime(),
                    block = RelayStableConnectionConnectClosure3x3(this@RelayStableConnection, relay, thinClientConnection)
                )
                launchBackground(
                    connectionLifetime.spaceLifetime(),
                    block = RelayStableConnectionConnectClosure3x4(this@RelayStableConnection, relay, sidecarCapabilities, networkLatencyTracker)
                )
                // Receives the same deferred and tracker that were given to the third launched
                // block.
                trackNetworkLatency(connectionLifetime, sidecarCapabilities, networkLatencyTracker)

                // Collecting the connection info flow keeps this coroutine suspended for the life
                // of the attempt. The collector closure gets the info used for this attempt and
                // the canReconnect deferred.
                connectionInfo.collect(RelayStableConnectionConnectClosure3x5(currentConnectionInfo, this@RelayStableConnection, canReconnect))
            } catch (e: Throwable) {
                // Failures while the attempt is still alive are logged at info; failures after its
                // lifetime has ended are logged only at debug.
                if (connectionLifetime.isAlive) {
                    LOG.info("Connection failed with error", e)
                } else {
                    LOG.debug("Connection failed with error", e)
                }
                // Any throwable, including cancellation, asks for a retry. complete has no effect
                // if the deferred is already resolved.
                canReconnect.complete(true)
            }
        }

        return canReconnect.await()
    }

    /**
     * Starts two coroutines under the attempt lifetime, so both end when the attempt is replaced.
     * The second one also receives this instance and the lifetime definition.
     */
    private fun trackNetworkLatency(
        connectionLifetime: LifetimeDefinition,
        sidecarCapabilities: CompletableDeferred<SidecarToGwMessage.SidecarCapabilities>,
        networkLatencyTracker: NetworkLatencyTracker
    ) {
        launchBackground(
            connectionLifetime.spaceLifetime(),
            block = RelayStableConnectionTrackNetworkLatencyClosure(sidecarCapabilities, networkLatencyTracker)
        )
        launchBackground(
            connectionLifetime.spaceLifetime(),
            block = RelayStableConnectionTrackNetworkLatencyClosure2(sidecarCapabilities, this, networkLatencyTracker, connectionLifetime)
        )
    }

    /**
     * Leaves the client open when it is absent or when a restart is pending.
     */
    fun closeClient() {
        LOG.debug("closeClient")

        if (openedClient.clientPresent && !openedClient.restartNeeded) {
            openedClient.close()
        }
    }

    /**
     * The timeout comes from the registry, and any exception while reading it falls back to 20.
     * For example, a registry value of 30 waits 30 seconds. The client's join link is refreshed
     * before waiting, so a client that reconnects uses the current link.
     */
    private suspend fun awaitThinClientConnectionToGW(
        connectionLifetime: LifetimeDefinition,
        connectionInfo: RdGatewayConnectionInfo
    ): ThinClientConnection? {
        _connectionStatus.update { it.copy(clientStatus = ClientConnectionStatus.CONNECTING) }
        updateJoinLinkIfChanged(connectionInfo)
        val timeout = try {
            Registry.intValue("gateway.codecanvas.client.connection.timeoutSeconds")
        } catch (_: Throwable) {
            20
        }.seconds
        LOG.info("Thin Client connection to Gateway awaiting with timeout $timeout")
        // The elapsed time is measured in wall-clock milliseconds. For example, a connection after
        // 12000 ms logs the over-10s warning and then the info line with 12000ms.
        val awaitConnectionStart = System.currentTimeMillis()
        val thinClientConnection = withTimeoutOrNull(
            timeout,
            RelayStableConnectionAwaitThinClientConnectionToGWThinClientConnectionClosure(connectionLifetime, this)
        )
        if (thinClientConnection == null) {
            LOG.error("Thin Client connection to Gateway failed to be established in $timeout")
            return null
        }
        val timeToConnect = System.currentTimeMillis() - awaitConnectionStart
        if (timeToConnect > 10_000) {
            LOG.warn("Thin Client connection to Gateway awaited more than 10s")
        }
        LOG.info("Thin Client connected to Gateway in ${timeToConnect}ms")
        _connectionStatus.update { it.copy(clientStatus = ClientConnectionStatus.CONNECTED) }
        return thinClientConnection
    }

    /**
     * Compares with the stored link first. compareAndSet lets only one of several concurrent
     * callers push the new link, and a caller that loses the race skips the update. The new link
     * is rebuilt around the same local gateway port.
     */
    private fun updateJoinLinkIfChanged(connectionInfo: RdGatewayConnectionInfo) {
        val current = currentOriginalLink.get()
        if (current == connectionInfo.originalLink) {
            LOG.info("Join link is not changed")
            return
        }
        if (currentOriginalLink.compareAndSet(current, connectionInfo.originalLink)) {
            LOG.info("Updating Thin Client join link")
            val newJoinLink = connectionInfo.thinClientJoinLink(gatewaySocket.port)
            openedClient.updateJoinLink(newJoinLink, false)
        }
    }

    /**
     * Moves gwRelayStatus to CONNECTING, connects, and only then moves it to CONNECTED. If
     * connecting throws, the status stays CONNECTING until the next attempt resets it.
     */
    private suspend fun connectToRelay(
        connectionLifetime: LifetimeDefinition,
        connectionInfo: RdGatewayConnectionInfo
    ): GatewayRelayConnection {
        // Random URL-safe identifier appended to the relay link
        fun generateUserId(): String {
            // 16 random bytes are 128 bits, which encode to 22 URL-safe Base64 characters without
            // padding.
            val random = SecureRandom()
            val encoder = Base64.getUrlEncoder().withoutPadding()
            val buffer = ByteArray(16)
            random.nextBytes(buffer)
            return encoder.encodeToString(buffer)
        }

        _connectionStatus.update { it.copy(gwRelayStatus = GwRelayConnectionStatus.CONNECTING) }
        // A new identifier is generated on each call, so every attempt uses a different relay URI:
        // relayLink, then a slash, then the identifier.
        val relayConnectUri = URI("${connectionInfo.relayLink}/${generateUserId()}")
        LOG.info("Connect to relay $relayConnectUri")
        // relayAuthData is sent unchanged as the Authorization header value.
        val headers = mapOf("Authorization" to connectionInfo.relayAuthData)
        val relay = GatewayRelayConnection.connectToRelay(
            connectionLifetime, relayConnectUri, headers
        )
        LOG.info("Connected to relay")
        _connectionStatus.update { it.copy(gwRelayStatus = GwRelayConnectionStatus.CONNECTED) }
        return relay
    }

    internal suspend fun moveDataFromClientToRelay(
        thinClient: ThinClientConnection,
        relay: GatewayRelayConnection
    ) {
        LOG.info("Thin Client -> Relay: start moving data")
        // The counter is shared with the read-loop callback. The function returns when
        // readDataFromClientLoop returns.
        val counter = AtomicInteger()
        thinClient.readDataFromClientLoop(RelayStableConnectionMoveDataFromClientToRelayClosure2(counter, relay))
        LOG.info("Thin Client -> Relay: end moving data")
    }

    internal suspend fun moveDataFromRelayToClient(
        relay: GatewayRelayConnection,
        client: ThinClientConnection
    ) {
        LOG.info("Relay -> Thin Client: start moving data")
        val counter = AtomicInteger()
        // Iterating the channel suspends between items and ends only when the channel is closed.
        for (relayData in relay.relayOutputChannel) {
            // The first packet is logged both before and after its write, so a stall inside
            // writeDataFromClient shows in the log. Every packet whose count is a multiple of
            // 1000, such as 1000 or 2000, logs a progress line.
            val currentCounter = counter.incrementAndGet()
            if (currentCounter == 1) {
                LOG.info("Relay -> Thin Client: read first packet")
            }
            client.writeDataFromClient(relayData)
            if (currentCounter == 1) {
                LOG.info("Relay -> Thin Client: wrote first packet")
            }
            if (currentCounter % 1000 == 0) {
                LOG.info("Relay -> Thin Client: 1000 packets sent")
            }
        }
        LOG.info("Relay -> Thin Client: end moving data")
    }

    internal suspend fun handleSidecarMessages(
        relay: GatewayRelayConnection,
        sidecarCapabilities: CompletableDeferred<SidecarToGwMessage.SidecarCapabilities>,
        tracker: NetworkLatencyTracker
    ) {
        LOG.info("Relay -> Gateway: start handling sidecar messages")
        // Runs until the sidecarMessages channel closes. Only the first SidecarCapabilities
        // completes the deferred, and later ones are ignored because complete returns false once
        // the deferred is resolved.
        for (msg in relay.sidecarMessages) {
            when (msg) {
                is SidecarToGwMessage.Pong -> tracker.handlePong(msg.timestamp)
                is SidecarToGwMessage.SidecarCapabilities -> sidecarCapabilities.complete(msg)
                is SidecarToGwMessage.Unknown -> LOG.warn("Unknown message type ${msg.type}")
            }
        }
        LOG.info("Relay -> Gateway: end handling sidecar messages")
    }

    internal fun getOriginalLinkFingerprint(originalLink: String): String? {
        // Returns null when the fragment has no "fp" parameter. The URI constructor throws on a
        // malformed link.
        return URI(originalLink).fragmentParameters["fp"]
    }

    /**
     * On a reconnect it waits one second and forces a refresh of the connection info before
     * checking anything. restartNeeded is read once, before the wait, and handed to the predicate.
     * isFirstCheck starts at true, is nullable, and is shared with the predicate across its calls.
     */
    private suspend fun awaitConnectionInfo(isReconnect: Boolean): RdGatewayConnectionInfo {
        LOG.info("Ensure dev env connection info is ready")

        _connectionStatus.update {
            RelayConnectionStatus(
                ClientConnectionStatus.AWAIT_DEV_ENV,
                GwRelayConnectionStatus.AWAIT_DEV_ENV
            )
        }
        if (isReconnect) {
            delay(1000)
            connectionInfo.forceUpdate()
        }
        val afterRestart = openedClient.restartNeeded
        val isFirstCheck = AtomicReference<Boolean?>(true)

        // Suspends until a combined value of dev env and connection info is accepted by the
        // predicate closure. Only after that does the status move to DISCONNECTED on the client
        // side and AWAIT_CONNECT_INFO on the relay side.
        combine(
            devEnv,
            connectionInfo,
            RelayStableConnectionAwaitConnectionInfoClosure3(),
        ).first(RelayStableConnectionAwaitConnectionInfoClosure4(this, afterRestart, isFirstCheck))
        LOG.info("Dev env is active")
        _connectionStatus.update {
            RelayConnectionStatus(
                ClientConnectionStatus.DISCONNECTED,
                GwRelayConnectionStatus.AWAIT_CONNECT_INFO
            )
        }
        return connectionInfo.firstNotNull()
    }

    /**
     * Client side of the status. It is AWAIT_DEV_ENV at the start of each attempt, DISCONNECTED
     * once the dev env check passes, and CONNECTING and then CONNECTED around the wait for the
     * thin client.
     */
    enum class ClientConnectionStatus {
        AWAIT_DEV_ENV,
        DISCONNECTED,
        CONNECTING,
        CONNECTED;
    }

    /**
     * Relay side of the status. It is AWAIT_CONNECT_INFO after the dev env check, then CONNECTING
     * and CONNECTED around connectToRelay.
     */
    enum class GwRelayConnectionStatus {
        AWAIT_DEV_ENV,
        AWAIT_CONNECT_INFO,
        CONNECTING,
        CONNECTED;
    }

    /**
     * Built and passed to onError when the thin client does not connect in time; connect never
     * throws it.
     */
    class ThinClientConnectionException(message: String, cause: Throwable? = null) :
        Exception(message, cause)

    /**
     * Status updates use copy to change one side while keeping the other, except at the start of
     * an attempt and after the dev env check, where both sides are replaced.
     */
    data class RelayConnectionStatus(
        val clientStatus: ClientConnectionStatus,
        val gwRelayStatus: GwRelayConnectionStatus
    )
}
