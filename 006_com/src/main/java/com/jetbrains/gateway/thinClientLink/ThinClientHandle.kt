/*
 * Manages one linked thin client for the gateway: it keeps the set of connected websocket clients,
 * sends gateway-to-client messages to them as JSON frames, and reacts to client messages that
 * arrive through onMessage. Incoming messages update telemetry counters, reset the ping timeout,
 * reply with the log path, fire the closed signal or start the restart flow. A restart waits for
 * two futures, a join link that differs from the last one seen and the client process exiting, and
 * then launches the client again. The last connection-state message is stored so that a client
 * connecting later receives it first. The newUi fragment parameter is removed from the base link
 * and added back from its tracked state whenever a launch link is built.
 */
package com.jetbrains.gateway.thinClientLink

import com.intellij.idea.LoggerFactory
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.openapi.rd.util.startIOBackgroundAsync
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
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire
import io.netty.buffer.Unpooled
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.io.webSocket.WebSocketClient

/**
 * Every subscription made in init, and every ping session, is bound to lifetime, so terminating
 * lifetimeDef detaches them all.
 */
@ApiStatus.Experimental
class ThinClientHandle(
  val uid: String,
  internal val lifetimeDef: LifetimeDefinition,
  initialGwwsLink: URI,
  private val clientLifetimeTracker: ClientLifetimeTracker,
) {

  companion object {
    private val serializer: KSerializer<GtwToClientMessage> = GtwToClientMessage.serializer()
    internal val logger = logger<ThinClientHandle>()
  }

  private val presenceChangeSignal = Signal<Unit>()
  internal val closedSignalImpl = Signal<Unit>()
  private val openFailedSignalImpl = Signal<Int>()
  internal val onMessage = Signal<ClientToGtwMessage>()


  /**
   * The Ping handler resets this to zero each time a Ping arrives from the client.
   */
  internal var timeoutTicks = 0

  // Currently connected thin client sockets
  private val clients = ConcurrentHashMap<WebSocketClient, Unit>().keySet(Unit)

  private val meter = TelemetryManager.getMeter(RDCT)

  /**
   * The onMessage handler adds one to the matching counter for each message of that kind.
   */
  internal val pingMessagesCounter = meter.counterBuilder("rdct.ThinClientHandle.pingMessages").setUnit("messages").build()
  internal val closingMessagesCounter = meter.counterBuilder("rdct.ThinClientHandle.closingMessages").setUnit("messages").build()
  internal val askLongsMessagesCounter = meter.counterBuilder("rdct.ThinClientHandle.askLogsMessages").setUnit("messages").build()
  internal val clientRestartMessagesCounter = meter.counterBuilder("rdct.ThinClientHandle.clientRestartMessages").setUnit("messages").build()
  internal val projectOpenFailedMessagesCounter = meter.counterBuilder("rdct.ThinClientHandle.projectOpenFailedMessagesMessages").setUnit("messages").build()

  val lifetime: Lifetime = lifetimeDef

  // Each ping session gets its own lifetime; starting a new one terminates the previous one
  private val pingLifetimes =
    lifetime.executeIfAlive { SequentialLifetimes(lifetime) } ?: Lifetime.using { SequentialLifetimes(it) }

  /**
   * Starts as GatewayReconnecting, so a client that connects before any link update or close is
   * told the gateway is reconnecting.
   */
  private var currentConnectionStateMessage: GtwToClientMessage = GtwToClientMessage.GatewayReconnecting

  /**
   * Decides whether a process exit closes the handle or counts toward a relaunch; it is set by
   * ClientRestart and cleared once the relaunch has started.
   */
  var restartNeeded: Boolean = false
    private set
  /**
   * Both futures are created together by prepareLaunchAfterRestart and are null when no restart is
   * pending.
   */
  private var linkUpdatedFuture: CompletableFuture<Boolean>? = null
  private var clientProcessTerminated: CompletableFuture<Boolean>? = null

  // The newUi param is stripped from the initial link; its state is tracked separately
  private val gwwsLink: URI =
    newURIWithFragmentParameters(initialGwwsLink, getFragmentParameters(initialGwwsLink) - "newUi")
  /**
   * Null when the initial link has no newUi parameter; "true" in any letter case gives true, and
   * any other value gives false.
   */
  private var currentNewUiState: Boolean? = getFragmentParameters(initialGwwsLink)["newUi"]?.toBoolean()

  /**
   * Null until the first updateJoinLink call, so the first link received during a restart always
   * counts as new.
   */
  private var lastSeenLink: URI? = null

  val onClientPresenceChanged: ISource<Unit>
    get() = presenceChangeSignal
  val clientPresent: Boolean
    get() = clients.isNotEmpty()

  /**
   * Signal indicating that the client closed the connection in one way or another.
   */
  val clientClosed: ISource<Unit> get() = closedSignalImpl

  /**
   * Signal for a client complaining it failed to open a project.
   */
  val clientFailedToOpenProject: ISource<Int> get() = openFailedSignalImpl

  /**
   * Each emission of clientsTerminated runs onProcessTermination for this handle, whatever the
   * emission carries.
   */
  init {
    clientLifetimeTracker.registerClientHandleLifetime(lifetime, uid)
    clientLifetimeTracker.clientsTerminated.advise(lifetime) {
      logger.debug { "Got process exit notification for client $uid" }
      onProcessTermination()
    }

    onMessage.advise(lifetime) {
      // Ping messages are not logged, which keeps the debug log for the less frequent messages.
      if (it != ClientToGtwMessage.Ping) {
        logger.debug("Message from thin client $uid: $it")
      }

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
        // restartNeeded is set before the futures are prepared, so a process exit that follows
        // completes a future instead of closing the handle. RestartReady goes out only after the
        // new futures exist.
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
        else -> {}
      }
    }

    // Both close() and a ClientClosing message fire this signal, and each firing starts a
    // background IO task on the handle's lifetime.
    closedSignalImpl.advise(lifetime) {
      lifetime.startIOBackgroundAsync(action = ThinClientHandleClosure3x1(this))
    }
  }

  /**
   * SequentialLifetimes.next() terminates the previous ping session, so at most one ping task
   * stays alive.
   */
  internal fun startPingingClient() {
    val currentLifetime = pingLifetimes.next()
    currentLifetime.launchNonUrgentBackground(action = ThinClientHandleStartPingingClientClosure(currentLifetime, this))
  }

  /**
   * The client runs under the tracker's lifetime rather than this handle's. Its launch link
   * carries the current newUi state, and the callback registers the process lifetime, calls
   * onStarted and then starts pinging.
   */
  internal fun onClientLaunch(onStarted: () -> Unit = ThinClientHandleOnClientLaunchClosure) {
    CodeWithMeGuestLauncher.downloadCompatibleClientAndLaunch(
      clientLifetimeTracker.lifetime,
      null,
      clientLifetimeTracker.version,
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
   * When no restart is pending, a process exit closes the handle. During a restart it stops
   * pinging and completes only the termination half; if that future is null, nothing more happens.
   */
  private fun onProcessTermination() {
    if (!restartNeeded) {
      close()
    }
    else {
      pingLifetimes.terminateCurrent()
      clientProcessTerminated?.complete(true) ?: Unit
    }
  }

  /**
   * Sends the new join link to the connected clients.
   *
   * While a restart is pending, receiving a link different from the last seen one
   * completes the link part of the restart preconditions.
   */
  fun updateJoinLink(newLink: URI, reconnectIfConnected: Boolean) {
    // The lock keeps the read and replacement of lastSeenLink together, so two concurrent updates
    // cannot both see the same previous link.
    synchronized(this) {
      logger.info("Updating join link for handle $uid: $newLink force=$reconnectIfConnected")
      sendMessage(GtwToClientMessage.UpdateLink(newLink.toString(), reconnectIfConnected))

      val lastSeenLinkTemp = lastSeenLink
      lastSeenLink = newLink

      if (restartNeeded) {
        // Example: during a restart, with A as the last link seen, receiving B takes the newUi
        // state from B and completes the link future. Receiving A again changes nothing.
        if (lastSeenLink != lastSeenLinkTemp) {
          handleNewUiSwitch(newLink)
          linkUpdatedFuture?.complete(true)
          logger.debug("Link updated after restart for handle: $uid")
        } else {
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
   * Once the lifetime is dead this returns early. Otherwise GatewayClose is sent and stored as the
   * state message before the closed signal fires.
   */
  fun close() {
    if (lifetime.isNotAlive) {
      return
    }

    logger.info("Closing handle $uid")
    sendMessage(GtwToClientMessage.GatewayClose)

    closedSignalImpl.fire(Unit)
  }

  fun focusClientWindow() {
    logger.debug("Requesting focus on handle $uid")
    sendMessage(GtwToClientMessage.RequestWindowFocus)
  }

  /**
   * Cancelling the previous pair makes their allOf complete exceptionally, so its thenAccept never
   * runs and a repeated ClientRestart cannot launch the client twice.
   */
  private fun prepareLaunchAfterRestart() {
    linkUpdatedFuture?.cancel(false)
    clientProcessTerminated?.cancel(false)
    val newLinkUpdatedFuture = CompletableFuture<Boolean>()
    val newClientProcessTerminated = CompletableFuture<Boolean>()
    linkUpdatedFuture = newLinkUpdatedFuture
    clientProcessTerminated = newClientProcessTerminated
    CompletableFuture.allOf(
      newLinkUpdatedFuture,
      newClientProcessTerminated
    ).thenAccept {
      // This runs on whichever thread completes the second future. The client is launched before
      // restartNeeded is cleared.
      onClientLaunch()
      restartNeeded = false
      linkUpdatedFuture = null
      clientProcessTerminated = null
    }
  }

  /**
   * Only GatewayReconnecting, UpdateLink and GatewayClose replace the stored state message; every
   * message type is still sent to all connected clients.
   */
  private fun sendMessage(message: GtwToClientMessage) {
    when (message) {
      is GtwToClientMessage.GatewayReconnecting,
      is GtwToClientMessage.UpdateLink,
      is GtwToClientMessage.GatewayClose -> {
        // update the mutable "init state" property, should new clients arrive
        currentConnectionStateMessage = message
      }
      else -> {}
    }

    // Each client gets its own separately encoded frame; if no clients are connected, nothing is
    // sent.
    clients.forEach { sendMessage(it, message) }
  }

  private fun sendMessage(client: WebSocketClient, message: GtwToClientMessage) {
    client.sendFrame(Unpooled.wrappedBuffer(Json.encodeToString(serializer, message).toByteArray()), false)
  }

  /**
   * The client is removed and the presence signal fires when its lifetime ends. The new client is
   * sent the stored state message straight away, so it learns the current link or state without
   * waiting for the next update.
   */
  internal fun clientConnected(clientLifetime: Lifetime, client: WebSocketClient) {
    clients.add(client)
    clientLifetime.onTermination {
      clients.remove(client)
      presenceChangeSignal.fire(Unit)
    }
    presenceChangeSignal.fire(Unit)
    sendMessage(client, currentConnectionStateMessage)
  }

  /**
   * If the new link has no newUi parameter, the state becomes null and the next launch link leaves
   * newUi out.
   */
  internal fun handleNewUiSwitch(newLink: URI) {
    val updatedLinkNewUi = getFragmentParameters(newLink)["newUi"]?.toBoolean()
    currentNewUiState = updatedLinkNewUi
  }

  /**
   * With the state true, newUi=true is added to the base link's fragment parameters. With the
   * state null, the base link is returned unchanged.
   */
  internal fun createGwwsLinkWithUpdatedFragmentParams(): URI {
    val newUiState = currentNewUiState
    if (newUiState != null) {
      return newURIWithFragmentParameters(gwwsLink, getFragmentParameters(gwwsLink) + ("newUi" to newUiState.toString()))
    }
    return gwwsLink
  }
}
