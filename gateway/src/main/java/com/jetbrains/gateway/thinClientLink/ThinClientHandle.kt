/*
 * Connects the gateway to one thin client over web sockets. Incoming client messages arrive on
 * onMessage and are handled in the init block. Outgoing messages go through sendMessage, which
 * records the latest connection-state message and sends it to every connected socket. A socket
 * that connects later is sent the gateway capabilities and then that recorded state. A
 * ClientRestart message creates two futures, one for a changed join link and one for the client
 * process exiting, and the client is relaunched only when both complete. Closing fires
 * closedSignalImpl, which starts a background IO task on the handle's lifetime.
 */
package com.jetbrains.gateway.thinClientLink

import com.intellij.idea.LoggerFactory
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.openapi.rd.util.startIOBackgroundAsync
import com.intellij.openapi.util.BuildNumber
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.downloader.CodeWithMeGuestLauncher
import com.intellij.remoteDev.thinClientLink.ClientToGtwMessage
import com.intellij.remoteDev.thinClientLink.GtwToClientMessage
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.util.getFragmentParameters
import com.intellij.util.newURIWithFragmentParameters
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire
import io.netty.buffer.Unpooled
import io.opentelemetry.api.metrics.LongCounter
import io.opentelemetry.api.metrics.Meter
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.io.webSocket.WebSocketClient

@ApiStatus.Experimental
class ThinClientHandle(
  val uid: String,
  internal val lifetimeDef: LifetimeDefinition,
  /** The join link we started with */
  initialGwwsLink: URI, private val clientLifetimeTracker: ClientLifetimeTracker, val clientBuildNumber: BuildNumber,
) {

  companion object {
    internal val logger: Logger = logger<ThinClientHandle>()
    private val serializer: KSerializer<GtwToClientMessage> = GtwToClientMessage.serializer()
    private val gatewayCapabilities = GtwToClientMessage.GatewayCapabilities(true)

    /**
     * A placeholder handle whose lifetime is terminated before construction, so close() on it
     * returns at once because lifetime.isNotAlive holds.
     */
    val terminated: ThinClientHandle by lazy {
      val terminatedLifetime = LifetimeDefinition().apply { terminate() }
      ThinClientHandle("TERMINATED_THIN_CLIENT_HANDLE", terminatedLifetime, URI.create("tcp://127.0.0.1:0"),
                       SingleClientLifetimeTracker(terminatedLifetime, BuildNumber.currentVersion()), BuildNumber.currentVersion())
    }
  }

  private val presenceChangeSignal = Signal<Unit>()

  fun getOnClientPresenceChanged(): ISource<Unit> = presenceChangeSignal

  private val closedSignalImpl = Signal<Unit>()
  val clientClosed: ISource<Unit>
    get() = closedSignalImpl

  private val openFailedSignalImpl = Signal<Int>()
  val clientFailedToOpenProject: ISource<Int>
    get() = openFailedSignalImpl

  internal val onMessage = Signal<ClientToGtwMessage>()
  /**
   * Reset to 0 on every Ping message received from the client.
   */
  internal var timeoutTicks = 0
  /**
   * A key-set view of a ConcurrentHashMap, so sockets can be added or removed from lifetime
   * callbacks while sendMessage iterates it; clientPresent is true while at least one socket is
   * open.
   */
  private val clients = ConcurrentHashMap<WebSocketClient, Unit>().keySet(Unit)
  val clientPresent: Boolean
    get() = clients.size > 0

  private val meter: Meter = TelemetryManager.getMeter(RDCT)
  private val pingMessagesCounter: LongCounter =
    meter.counterBuilder("rdct.ThinClientHandle.pingMessages")
      .setUnit("messages").build()
  private val closingMessagesCounter: LongCounter =
    meter.counterBuilder("rdct.ThinClientHandle.closingMessages")
      .setUnit("messages").build()
  private val askLongsMessagesCounter: LongCounter =
    meter.counterBuilder("rdct.ThinClientHandle.askLogsMessages")
      .setUnit("messages").build()
  private val clientRestartMessagesCounter: LongCounter =
    meter.counterBuilder("rdct.ThinClientHandle.clientRestartMessages")
      .setUnit("messages").build()
  private val projectOpenFailedMessagesCounter: LongCounter =
    meter.counterBuilder("rdct.ThinClientHandle.projectOpenFailedMessagesMessages")
      .setUnit("messages").build()

  val lifetime: Lifetime = lifetimeDef
  /**
   * For an already terminated lifetime, such as the one used by terminated, executeIfAlive yields
   * null and the SequentialLifetimes is built on the temporary lifetime from Lifetime.using
   * instead.
   */
  private val pingLifetimes = lifetime.executeIfAlive { SequentialLifetimes(lifetime) } ?: Lifetime.using { SequentialLifetimes(it) }

  /**
   * Replayed to each socket in clientConnected; starts as GatewayReconnecting until an UpdateLink
   * or GatewayClose is sent.
   */
  private var currentConnectionStateMessage: GtwToClientMessage = GtwToClientMessage.GatewayReconnecting
  private var clientCapabilities: ClientToGtwMessage.ClientCapabilities = ClientToGtwMessage.ClientCapabilities(false)

  var restartNeeded: Boolean = false
    private set
  /**
   * Created by prepareLaunchAfterRestart and completed by updateJoinLink when a different link
   * arrives during a restart; reset to null after the relaunch.
   */
  private var linkUpdatedFuture: CompletableFuture<Boolean>? = null
  /**
   * Completed by onProcessTermination when the client process exits while restartNeeded is set.
   */
  private var clientProcessTerminated: CompletableFuture<Boolean>? = null

  /**
   * The stored link has its newUi fragment parameter removed; for example, parameters {newUi=true,
   * x=y} are stored as {x=y}, and currentNewUiState becomes true. Any value other than "true" in
   * any letter case gives false, and a missing parameter gives null.
   */
  private val gwwsLink = initialGwwsLink.newURIWithFragmentParameters(getFragmentParameters(initialGwwsLink) - "newUi")
  private var currentNewUiState = getFragmentParameters(initialGwwsLink)["newUi"]?.toBoolean()

  internal var lastSeenLink: URI? = null
    private set

  init {
    clientLifetimeTracker.registerClientHandleLifetime(lifetime, uid)
    // Every process-exit notification from the tracker goes to onProcessTermination, which either
    // closes the handle or advances a pending restart.
    clientLifetimeTracker.clientsTerminated.advise(lifetime) {
      logger.debug { "Got process exit notification for client ${uid}" }
      onProcessTermination()
    }
    onMessage.advise(lifetime) {
      // Pings are not logged because they repeat for as long as pinging runs.
      if (it != ClientToGtwMessage.Ping)
        logger.info("Message from thin client ${uid}: $it")
      when (it) {
        ClientToGtwMessage.ClientClosing -> {
          closingMessagesCounter.add(1)
          closedSignalImpl.fire()
        }
        ClientToGtwMessage.Ping -> {
          pingMessagesCounter.add(1)
          timeoutTicks = 0
        }
        ClientToGtwMessage.ClientAsksLogs -> {
          askLongsMessagesCounter.add(1)
          val logFilePath = LoggerFactory.getLogFilePath()
          sendMessage(GtwToClientMessage.GatewayLogs(logFilePath.toString()))
        }
        // A self-restart only sets the flag, so a later process exit does not close the handle; no
        // relaunch futures are created.
        ClientToGtwMessage.ClientSelfRestart -> {
          clientRestartMessagesCounter.add(1)
          logger.info("Client for $uid will self-restart")
          restartNeeded = true
        }
        // The futures are prepared before RestartReady is sent.
        ClientToGtwMessage.ClientRestart -> {
          clientRestartMessagesCounter.add(1)
          restartNeeded = true
          logger.info("starting preparing launch after restart")
          prepareLaunchAfterRestart()
          sendMessage(GtwToClientMessage.RestartReady)
          logger.info("RestartReady message sent")
        }
        is ClientToGtwMessage.ProjectOpenFailed -> {
          projectOpenFailedMessagesCounter.add(1)
          openFailedSignalImpl.fire(it.exitCode)
        }
        is ClientToGtwMessage.ClientCapabilities -> {
          clientCapabilities = it
          logger.info("Received client capabilities for ${uid}: $it")
        }
      }
    }
    // Fired either by a ClientClosing message or by close(); each firing starts a background IO
    // task tied to the handle's lifetime.
    closedSignalImpl.advise(lifetime) {
      lifetime.startIOBackgroundAsync(action = ThinClientHandleClosure3x1(this@ThinClientHandle))
    }
  }

  internal fun startPingingClient() {
    // next() terminates the previous ping lifetime, so starting pinging again cancels the loop
    // that was already running.
    val currentLifetime = pingLifetimes.next()
    currentLifetime.launchNonUrgentBackground(action = ThinClientHandleStartPingingClientClosure(currentLifetime, this@ThinClientHandle))
  }

  /**
   * Launches the client with the link that has the current newUi value added back. The callback
   * registers the process lifetime, runs onStarted and then starts pinging.
   */
  internal fun onClientLaunch(onStarted: () -> Unit = {}) {
    CodeWithMeGuestLauncher.downloadCompatibleClientAndLaunch(
      clientLifetimeTracker.lifetime,
      null,
      clientLifetimeTracker.buildNumber,
      createGwwsLinkWithUpdatedFragmentParams().toString(),
      GatewayBundle.message("ssh.deploy.dialog.title")
    ) {

      logger.debug { "Attaching process lifetime for linked client $uid" }
      clientLifetimeTracker.registerClientProcessLifetime(it, uid)
      onStarted()
      startPingingClient()
    }
  }

  /**
   * With no restart pending, a process exit closes the handle. During a restart it stops pinging
   * and completes clientProcessTerminated, so the relaunch then waits only for the link update.
   */
  private fun onProcessTermination() {
    if (!restartNeeded) {
      close()
    }
    else {
      pingLifetimes.terminateCurrent()
      clientProcessTerminated?.complete(true)
    }
  }

  /**
   * Synchronized so the comparison and replacement of lastSeenLink happen together. The UpdateLink
   * message is always sent and recorded as connection state. During a restart, only a link
   * different from the last one seen completes linkUpdatedFuture. Because lastSeenLink starts as
   * null, the first link always counts as different; receiving the same link a second time is
   * skipped.
   */
  fun updateJoinLink(newLink: URI, reconnectIfConnected: Boolean) {
    synchronized(this) {
      logger.info("Updating join link for handle $uid: $newLink forceReconnect=$reconnectIfConnected")
      sendMessage(
        GtwToClientMessage.UpdateLink(newLink.toString(), reconnectIfConnected))

      val lastSeenLinkTemp = lastSeenLink
      lastSeenLink = newLink
      if (restartNeeded) {
        if (lastSeenLink != lastSeenLinkTemp) {
          handleNewUiSwitch(newLink)
          linkUpdatedFuture?.complete(true)
          logger.debug("Link updated after restart for handle: $uid")
        }
        else {
          logger.debug("Received the same link while restarting. Skipping...")
        }
      }
    }
  }

  fun notifyReconnect() {
    logger.info("Setting handle $uid to reconnecting state")
    sendMessage(GtwToClientMessage.GatewayReconnecting)
  }

  /**
   * Returns at once if the lifetime is already terminated. Otherwise it blocks the calling thread
   * for one second between sending GatewayClose and firing the closed signal.
   */
  fun close() {
    if (lifetime.isNotAlive) return
    logger.info("Closing handle $uid")
    sendMessage(GtwToClientMessage.GatewayClose)
    Thread.sleep(1_000)
    closedSignalImpl.fire(Unit)
  }

  fun focusClientWindow() {
    logger.debug("Requesting focus on handle $uid")
    sendMessage(GtwToClientMessage.RequestWindowFocus)
  }

  /**
   * Cancelling the previous futures makes their allOf complete exceptionally, so the old
   * thenAccept never runs and only the newest pair can trigger a relaunch. When both new futures
   * complete, the client is relaunched and the restart state is cleared.
   */
  private fun prepareLaunchAfterRestart() {
    linkUpdatedFuture?.cancel(false)
    clientProcessTerminated?.cancel(false)

    linkUpdatedFuture = CompletableFuture<Boolean>()
    clientProcessTerminated = CompletableFuture<Boolean>()
    val combinedFuture = CompletableFuture.allOf(linkUpdatedFuture, clientProcessTerminated)
    combinedFuture.thenAccept {
      onClientLaunch()
      restartNeeded = false
      linkUpdatedFuture = null
      clientProcessTerminated = null
    }
  }

  /**
   * Report network latency to the connected clients.
   */
  fun reportNetworkLatency(latency: Int) {
    sendMessage(GtwToClientMessage.NetworkLatency(latency))
  }

  private fun sendMessage(message: GtwToClientMessage) {
    // Only GatewayReconnecting, UpdateLink and GatewayClose are recorded for replay to sockets
    // that connect later; all other messages are only broadcast to sockets already connected.
    when (message) {
      is GtwToClientMessage.GatewayReconnecting,
      is GtwToClientMessage.UpdateLink,
      is GtwToClientMessage.GatewayClose -> currentConnectionStateMessage = message
      else -> Unit
    }
    for (client in clients) {
      sendMessage(client, message)
    }
  }

  private fun sendMessage(client: WebSocketClient, message: GtwToClientMessage) {
    // Each message is serialized to JSON text, and its bytes are wrapped without copying into a
    // single frame.
    val data = Json.encodeToString(serializer, message)
    client.sendFrame(Unpooled.wrappedBuffer(data.toByteArray()), false)
  }

  /**
   * A new socket clears restartNeeded. Its removal on lifetime termination also fires the presence
   * signal. It is sent the capabilities first and then the recorded state, so a socket that joins
   * late still sees, for example, the most recent UpdateLink.
   */
  internal fun clientConnected(clientLifetime: Lifetime, client: WebSocketClient) {
    clients.add(client)
    restartNeeded = false
    clientLifetime.onTermination {
      clients.remove(client)
      presenceChangeSignal.fire(Unit)
    }
    presenceChangeSignal.fire(Unit)
    sendMessage(client, gatewayCapabilities)
    sendMessage(client, currentConnectionStateMessage)
  }

  // The 'newUi' fragment param is kept out of the stored gwws link, so its value is tracked separately,
  // updated from newly received links and added back to the link when the client is launched.
  private fun handleNewUiSwitch(newLink: URI) {
    val updatedLinkNewUi = getFragmentParameters(newLink)["newUi"]?.toBoolean()
    currentNewUiState = updatedLinkNewUi
  }

  /**
   * Returns the stored link unchanged while the newUi value is unknown; otherwise it adds newUi
   * set to "true" or "false".
   */
  private fun createGwwsLinkWithUpdatedFragmentParams(): URI {
    val newUiState = currentNewUiState
    return if (newUiState != null) {
      gwwsLink.newURIWithFragmentParameters(getFragmentParameters(gwwsLink) + ("newUi" to newUiState.toString()))
    }
    else gwwsLink
  }
}
