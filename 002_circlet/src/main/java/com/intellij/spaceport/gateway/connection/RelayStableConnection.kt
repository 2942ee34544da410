/*
 * Keeps a thin client connected to a dev environment through a relay, and rebuilds the link
 * whenever a connection round ends. createConnection opens a local gateway port, starts the thin
 * client with a join link, builds the instance and calls establishConnection. That loop runs
 * connect once per fresh lifetime. Each round waits for the dev env and connection info, then for
 * the thin client to reach the gateway socket, then opens the relay and launches background jobs
 * scoped to that round. Progress is published through _connectionStatus, and currentOriginalLink
 * is shared between rounds so a changed join link is pushed to the client only once.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.gateway.sidecar.api.SidecarToGwMessage
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.spaceport.gateway.launchBackground
import com.intellij.spaceport.gateway.rdLifetimeSource
import com.intellij.spaceport.gateway.spaceLifetime
import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import com.intellij.spaceport.gateway.utils.PolledStateFlow
import com.intellij.spaceport.gateway.utils.firstNotNull
import com.intellij.util.getFragmentParameters
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isAlive
import java.net.URI
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import libraries.coroutines.extra.LifetimeSource

/**
 * Owns one opened thin client and one gateway socket for the whole of lifetime, while relay
 * connections come and go per round.
 */
class RelayStableConnection(
  private val lifetime: Lifetime,
  private val devEnv: PolledStateFlow<RdWorkspace>,
  private val connectionInfo: PolledStateFlow<RdGatewayConnectionInfo>,
  internal val openedClient: ThinClientHandle,
  internal val gatewaySocket: GatewaySocketChannel,
  initialOriginalLink: String,
  private var onError: (Throwable) -> Unit,
) {
  /**
   * Kept atomic so the compareAndSet in updateJoinLinkIfChanged lets only one caller replace the
   * link and push the new join link.
   */
  internal val currentOriginalLink: AtomicReference<String> = AtomicReference(initialOriginalLink)

  /**
   * Both sides start in AWAIT_DEV_ENV, and every connect round resets them to it before waiting
   * again.
   */
  private val _connectionStatus: MutableStateFlow<RelayConnectionStatus> = MutableStateFlow(RelayConnectionStatus(
    clientStatus = ClientConnectionStatus.AWAIT_DEV_ENV,
    gwRelayStatus = GwRelayConnectionStatus.AWAIT_DEV_ENV,
  ))

  val connectionState: StateFlow<RelayConnectionStatus> = _connectionStatus.asStateFlow()

  init {
    // Runs at once if lifetime is already terminated, so the termination is logged either way.
    lifetime.onTerminationOrNow {
      LOG.info("Stable connection lifetime is terminated")
    }
  }

  internal suspend fun moveDataFromClientToRelay(thinClient: ThinClientConnection, relay: GatewayRelayConnection) {
    LOG.info("Thin Client -> Relay: start moving data")
    val counter = AtomicInteger()
    // The counter is created per call and handed to the loop's callback together with the relay.
    thinClient.readDataFromClientLoop(RelayStableConnectionMoveDataFromClientToRelayClosure2(counter, relay))
    LOG.info("Thin Client -> Relay: end moving data")
  }

  /**
   * Runs until relayOutputChannel is closed. The counter only drives logging: packet 1 logs both
   * read and write, and packets 1000, 2000 and so on each log a "1000 packets sent" line.
   */
  internal suspend fun moveDataFromRelayToClient(relay: GatewayRelayConnection, client: ThinClientConnection) {
    LOG.info("Relay -> Thin Client: start moving data")
    val counter = AtomicInteger()
    for (relayData in relay.relayOutputChannel) {
      val currentCounter = counter.incrementAndGet()
      if (currentCounter == 1) LOG.info("Relay -> Thin Client: read first packet")
      client.writeDataFromClient(relayData)
      if (currentCounter == 1) LOG.info("Relay -> Thin Client: wrote first packet")
      if (currentCounter % 1000 == 0) LOG.info("Relay -> Thin Client: 1000 packets sent")
    }
    LOG.info("Relay -> Thin Client: end moving data")
  }

  /**
   * Runs until sidecarMessages closes. A CompletableDeferred completes only once, so only the
   * first SidecarCapabilities message is kept and later ones are ignored. Pong timestamps go to
   * the latency tracker.
   */
  internal suspend fun handleSidecarMessages(
    relay: GatewayRelayConnection,
    sidecarCapabilities: CompletableDeferred<SidecarToGwMessage.SidecarCapabilities>,
    tracker: NetworkLatencyTracker
  ) {
    LOG.info("Relay -> Gateway: start handling sidecar messages")
    for (msg in relay.sidecarMessages) {
      when (msg) {
        is SidecarToGwMessage.Pong -> tracker.handlePong(msg.timestamp)
        is SidecarToGwMessage.SidecarCapabilities -> sidecarCapabilities.complete(msg)
        is SidecarToGwMessage.Unknown -> LOG.warn("Unknown message type ${msg.type}")
      }
    }
    LOG.info("Relay -> Gateway: end handling sidecar messages")
  }

  /**
   * Each next() on SequentialLifetimes terminates the previous round's lifetime before making a
   * new one under lifetime. That stops the old round's jobs before a new round starts. isReconnect
   * becomes true after the first round, which makes awaitConnectionInfo wait and refresh before
   * reusing the info.
   */
  private fun establishConnection() {
    spaceLifetime(lifetime).launchBackground {
      val connectionLifetimes = SequentialLifetimes(lifetime)

      LOG.info("Connecting...")
      var isReconnect = false
      while (lifetime.isAlive) {
        val connectionLifetime = connectionLifetimes.next()
        val canReconnect = connect(connectionLifetime, isReconnect)
        if (!canReconnect) break
        LOG.info("Reconnecting...")
        isReconnect = true
      }

      // The loop left through break while still alive, so the current round's lifetime is ended
      // here to stop its remaining jobs.
      if (lifetime.isAlive) {
        connectionLifetimes.terminateCurrent()
      }

      LOG.info("Disconnected")
    }
  }

  /**
   * Returns whether establishConnection should start another round. canReconnect is completed only
   * once, and the first completion wins. A false set after a thin client timeout therefore stays,
   * even though the later termination of the round also calls complete(true).
   */
  private suspend fun connect(connectionLifetime: LifetimeDefinition, isReconnect: Boolean): Boolean {
    val canReconnect = CompletableDeferred<Boolean>()
    connectionLifetime.onTerminationOrNow {
      LOG.info("Connection lifetime terminated")
      canReconnect.complete(true)
    }

    spaceLifetime(connectionLifetime).launchBackground {
      try {
        _connectionStatus.update {
          RelayConnectionStatus(clientStatus = ClientConnectionStatus.AWAIT_DEV_ENV,
                                gwRelayStatus = GwRelayConnectionStatus.AWAIT_DEV_ENV)
        }
        val currentConnectionInfo = awaitConnectionInfo(isReconnect)
        val thinClient = awaitThinClientConnectionToGW(connectionLifetime, currentConnectionInfo)
        // A null result means the client did not connect within the timeout. onError is told, and
        // the round ends with no reconnect and without reaching the final complete(true).
        if (thinClient == null) {
          onError(ThinClientConnectionException("Can't establish connection with Thin Client"))
          canReconnect.complete(false)
          return@launchBackground
        }
        val relay = connectToRelay(connectionLifetime, currentConnectionInfo)
        val sidecarCapabilities = CompletableDeferred<SidecarToGwMessage.SidecarCapabilities>()
        val networkLatencyTracker = NetworkLatencyTracker(relay)

        spaceLifetime(connectionLifetime).launchBackground {
          RelayStableConnectionConnectClosure3x2(this@RelayStableConnection, thinClient, relay)(this)
        }
        spaceLifetime(connectionLifetime).launchBackground {
          RelayStableConnectionConnectClosure3x3(this@RelayStableConnection, relay, thinClient)(this)
        }
        spaceLifetime(connectionLifetime).launchBackground {
          RelayStableConnectionConnectClosure3x4(this@RelayStableConnection, relay, sidecarCapabilities,
                                                 networkLatencyTracker)(this)
        }

        // Starts only after the three jobs above have been launched with the same capability
        // deferred and tracker.
        trackNetworkLatency(connectionLifetime, sidecarCapabilities, networkLatencyTracker)

        // Suspends the round while connection info keeps being collected. The callback receives
        // the info this round started with and canReconnect.
        connectionInfo.collect(RelayStableConnectionConnectClosure3x5(
          currentConnectionInfo,
          this@RelayStableConnection,
          canReconnect
        ))
      }
      catch (e: Throwable) {
        if (connectionLifetime.isAlive) LOG.info("Connection failed with error", e)
        else LOG.debug("Connection failed with error", e)
      }
      // Ends the round with a reconnect after an error or after collect returns. It does nothing
      // if termination or the thin client failure completed the deferred first.
      canReconnect.complete(true)
    }

    // Suspends until the round's verdict is set by its termination, its failure or its end.
    return canReconnect.await()
  }

  /**
   * Both jobs live only as long as the round. They share the capability deferred and the tracker,
   * and the second also gets the round's lifetime.
   */
  private fun trackNetworkLatency(
    connectionLifetime: LifetimeDefinition,
    sidecarCapabilities: CompletableDeferred<SidecarToGwMessage.SidecarCapabilities>,
    networkLatencyTracker: NetworkLatencyTracker
  ) {
    spaceLifetime(connectionLifetime).launchBackground {
      RelayStableConnectionTrackNetworkLatencyClosure(sidecarCapabilities, networkLatencyTracker)(this)
    }
    spaceLifetime(connectionLifetime).launchBackground {
      RelayStableConnectionTrackNetworkLatencyClosure2(sidecarCapabilities, this@RelayStableConnection,
                                                       networkLatencyTracker, connectionLifetime)(this)
    }
  }

  fun closeClient() {
    LOG.debug("closeClient")
    // Nothing is closed when no client is present or when a restart is pending.
    if (!openedClient.clientPresent || openedClient.restartNeeded) return
    openedClient.close()
  }

  private suspend fun awaitThinClientConnectionToGW(
    connectionLifetime: LifetimeDefinition,
    connectionInfo: RdGatewayConnectionInfo
  ): ThinClientConnection? {
    _connectionStatus.update {
      it.copy(clientStatus = ClientConnectionStatus.CONNECTING)
    }
    // The join link is refreshed before waiting, so the client is pointed at the current link for
    // this round.
    updateJoinLinkIfChanged(connectionInfo)
    // If reading the registry value throws, 20 seconds is used.
    val timeout = kotlin.runCatching {
      Registry.intValue("gateway.codecanvas.client.connection.timeoutSeconds")
    }.getOrDefault(20)
      .seconds


    LOG.info("Thin Client connection to Gateway awaiting with timeout $timeout")
    val awaitConnectionStart = System.currentTimeMillis()
    // withTimeoutOrNull yields null on timeout instead of throwing, and connect treats that as a
    // non-retryable failure.
    val thinClientConnection = withTimeoutOrNull(
      timeout,
      RelayStableConnectionAwaitThinClientConnectionToGWThinClientConnectionClosure(connectionLifetime, this)
    )
    if (thinClientConnection == null) {
      LOG.warn("Thin Client connection to Gateway failed to be established in $timeout")
      return null
    } else {
      val timeToConnect = System.currentTimeMillis() - awaitConnectionStart
      // A connection after, say, 12000 ms logs this warning and then the info line with "12000ms".
      if (timeToConnect > 10.seconds.inWholeMilliseconds) {
        LOG.warn("Thin Client connection to Gateway awaited more than 10s")
      }
      LOG.info("Thin Client connected to Gateway in ${timeToConnect}ms")
    }

    _connectionStatus.update {
      it.copy(clientStatus = ClientConnectionStatus.CONNECTED)
    }
    return thinClientConnection
  }

  private fun updateJoinLinkIfChanged(connectionInfo: RdGatewayConnectionInfo) {
    val current = currentOriginalLink.get()
    if (current == connectionInfo.originalLink) {
      LOG.info("Join link is not changed")
      return
    }
    // The swap succeeds only if the value still equals what was read. If another caller changed it
    // in between, this call skips the update and leaves the push to that caller.
    if (currentOriginalLink.compareAndSet(current, connectionInfo.originalLink)) {
      LOG.info("Updating Thin Client join link")
      // The new join link is built from the new connection info and the same local gateway port.
      val newJoinLink = connectionInfo.thinClientJoinLink(gatewaySocket.port)
      openedClient.updateJoinLink(newJoinLink, false)
    }
  }

  private suspend fun connectToRelay(
    connectionLifetime: LifetimeDefinition,
    connectionInfo: RdGatewayConnectionInfo
  ): GatewayRelayConnection {
    // 16 random bytes in URL-safe Base64 without padding give a 22-character id. Each round
    // therefore connects under a new path.
    fun generateUserId(): String {
      val random = SecureRandom()
      val encoder = Base64.getUrlEncoder().withoutPadding()
      val buffer = ByteArray(16)
      random.nextBytes(buffer)
      return encoder.encodeToString(buffer)
    }

    _connectionStatus.update {
      it.copy(gwRelayStatus = GwRelayConnectionStatus.CONNECTING)
    }

    val relayConnectUri = URI("${connectionInfo.relayLink}/${generateUserId()}")
    LOG.info("Connect to relay $relayConnectUri")

    // A timeout here throws TimeoutCancellationException, which reaches connect's catch, so the
    // round ends with a reconnect.
    val relay = withTimeout(
      2.seconds,
      RelayStableConnectionConnectToRelayRelayClosure(connectionLifetime, relayConnectUri, connectionInfo)
    )
    LOG.info("Connected to relay")

    _connectionStatus.update {
      it.copy(gwRelayStatus = GwRelayConnectionStatus.CONNECTED)
    }
    return relay
  }

  /**
   * Returns the "fp" fragment parameter, or null when the link has none. A malformed link makes
   * the URI constructor throw.
   */
  internal fun getOriginalLinkFingerprint(originalLink: String): String? {
    val linkParameters = URI(originalLink).getFragmentParameters()
    return linkParameters["fp"]
  }

  private suspend fun awaitConnectionInfo(isReconnect: Boolean): RdGatewayConnectionInfo {
    LOG.info("Ensure dev env connection info is ready")
    _connectionStatus.update {
      RelayConnectionStatus(
        clientStatus = ClientConnectionStatus.AWAIT_DEV_ENV,
        gwRelayStatus = GwRelayConnectionStatus.AWAIT_DEV_ENV
      )
    }

    // On reconnect, waits a second and forces a poll so the check below does not use info from
    // before the disconnect.
    if (isReconnect) {
      // Ensure info is updated
      delay(1000)
      connectionInfo.forceUpdate()
    }

    // Read before waiting, so the check sees the restart state as it was when the round began.
    val afterRestart = openedClient.restartNeeded
    // Shared with the predicate across the emissions it checks.
    val isFirstCheck = AtomicReference<Boolean?>(true)

    // Suspends until an emission of the combined dev env and connection info satisfies the
    // predicate.
    combine(devEnv, connectionInfo, RelayStableConnectionAwaitConnectionInfoClosure3())
      .first(RelayStableConnectionAwaitConnectionInfoClosure4(this, afterRestart, isFirstCheck))

    LOG.info("Dev env is active")

    _connectionStatus.update {
      RelayConnectionStatus(
        clientStatus = ClientConnectionStatus.DISCONNECTED,
        gwRelayStatus = GwRelayConnectionStatus.AWAIT_CONNECT_INFO
      )
    }

    // Returns the first non-null connection info, which is the value the rest of the round uses.
    return connectionInfo.firstNotNull()
  }

  class ThinClientConnectionException(message: String, cause: Throwable? = null) : Exception(message, cause)

  /**
   * Client-side progress within one round, from AWAIT_DEV_ENV through CONNECTING to CONNECTED,
   * with DISCONNECTED set once the dev env is ready.
   */
  enum class ClientConnectionStatus {
    AWAIT_DEV_ENV,
    DISCONNECTED,
    CONNECTING,
    CONNECTED
  }

  /**
   * Relay-side progress within one round. AWAIT_CONNECT_INFO is set after the dev env check
   * passes.
   */
  enum class GwRelayConnectionStatus {
    AWAIT_DEV_ENV,
    AWAIT_CONNECT_INFO,
    CONNECTING,
    CONNECTED
  }

  data class RelayConnectionStatus(
    val clientStatus: ClientConnectionStatus,
    val gwRelayStatus: GwRelayConnectionStatus,
  )

  companion object {
    internal val LOG = logger<RelayStableConnection>()

    /**
     * The socket, the client and the connection all live on rdLifetime, which is derived from lt,
     * so ending lt ends them all.
     */
    suspend fun createConnection(
      lt: LifetimeSource,
      devEnv: PolledStateFlow<RdWorkspace>,
      connectionInfo: PolledStateFlow<RdGatewayConnectionInfo>,
      onClientStarted: () -> Unit,
      onClientClose: () -> Unit,
      onError: (Throwable) -> Unit
    ): RelayStableConnection {
      val rdLifetime = rdLifetimeSource(lt)
      LOG.info("Gateway: Open port")
      val gatewaySocket = GatewaySocketOpener.occupyPort(rdLifetime)
      LOG.info("Gateway: Opened port ${gatewaySocket.port}")

      LOG.info("Await for dev env connection info")
      // Suspends until connection info is available, because the first join link needs it.
      val connectionInfoVal = connectionInfo.firstNotNull()

      val initialJoinLink = connectionInfoVal.thinClientJoinLink(gatewaySocket.port)
      LOG.info("Start Thin Client with join link $initialJoinLink")

      val enableBeforeRunHooks = Registry.`is`("gateway.codecanvas.client.before.run.hooks.enabled")
      if (!enableBeforeRunHooks) {
        LOG.info("Before run hooks disabled due to the 'gateway.codecanvas.client.before.run.hooks.enabled' registry flag")
      }
      // The port is only known after occupyPort, so the client can be started only at this point.
      val thinClient = LinkedClientManager.getInstance()
        .startNewClient(rdLifetime, initialJoinLink, null, onClientStarted, enableBeforeRunHooks)

      // Closing can be reported by both the clientClosed signal and the client's lifetime ending.
      // The flag makes onClientClose run once.
      val closeHandled = AtomicBoolean(false)
      val onClientCloseHandler: () -> Unit = {
        if (closeHandled.compareAndSet(false, true)) {
          LOG.info("Thin Client: handle close")
          onClientClose()
        }
      }
      thinClient.clientClosed.advise(rdLifetime) {
        LOG.info("Thin Client: closed")
        onClientCloseHandler()
      }
      thinClient.lifetime.onTerminationOrNow {
        LOG.info("Thin Client: lifetime terminated")
        onClientCloseHandler()
      }
      LOG.info("Connect Thin Client to relay")
      // Errors reported by the connection are logged, passed on to the caller, and then close the
      // thin client.
      val connection = RelayStableConnection(rdLifetime, devEnv, connectionInfo, thinClient, gatewaySocket,
                                             connectionInfoVal.originalLink) {
        LOG.error("Thin Client error", it)
        onError(it)
        thinClient.close()
      }
      // Starts the reconnect loop in the background, so the connection is returned without waiting
      // for the first round.
      connection.establishConnection()
      return connection
    }
  }
}
