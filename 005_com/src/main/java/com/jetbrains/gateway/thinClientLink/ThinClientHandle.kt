/*
 * Tracks one thin client session on the gateway side: the web socket clients attached to it, the
 * last connection-state message, and signals for presence changes, closing and failed project
 * opens. Outgoing messages are JSON-encoded and sent as frames to every attached socket, and each
 * newly attached socket is first sent the remembered state. Incoming client messages arrive
 * through onMessage, where pings reset the counter that startPingingClient advances every five
 * seconds. Closing, whether from this side or from the client, fires the closed signal, which
 * terminates the lifetime two seconds later.
 */
package com.jetbrains.gateway.thinClientLink

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.startIOBackgroundAsync
import com.intellij.openapi.rd.util.startNonUrgentBackgroundAsync
import com.intellij.remoteDev.thinClientLink.ClientToGtwMessage
import com.intellij.remoteDev.thinClientLink.GtwToClientMessage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire
import io.netty.buffer.Unpooled
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.io.webSocket.WebSocketClient

@ApiStatus.Experimental
class ThinClientHandle(val uid: String, private val lifetimeDef: LifetimeDefinition) {
  companion object {
    /**
     * Its lifetime is already terminated, so close on it returns at once and sends nothing.
     */
    val Terminated = ThinClientHandle("TERMINATED_THIN_CLIENT_HANDLE", LifetimeDefinition.Terminated)

    private val serializer = GtwToClientMessage.serializer()
    private val logger = logger<ThinClientHandle>()
  }

  val lifetime: Lifetime get() = lifetimeDef

  private val presenceChangeSignal = Signal<Unit>()
  private val closedSignalImpl = Signal<Unit>()
  private val openFailedSignalImpl = Signal<Int>()
  internal val onMessage = Signal<ClientToGtwMessage>()

  private var timeoutTicks = 0

  // Every 5 seconds counts a tick; a ping from the client resets the counter, too many missed ticks close the handle
  internal fun startPingingClient() {
    lifetime.startNonUrgentBackgroundAsync {
      while (lifetime.isAlive) {
        delay(5000)
        // Post-increment compares the old value, so close happens when six ticks have already
        // passed without a ping, on the seventh tick, about 35 seconds after the last ping.
        if (timeoutTicks++ > 5) {
          logger.debug("Handle $uid timed out, closing")
          close()
        }
      }
    }
  }

  /**
   * Set view over a ConcurrentHashMap, so sockets can be added or removed by termination callbacks
   * while sendMessage iterates; keySet(Unit) stores Unit as the value on add.
   */
  private var clients: MutableSet<WebSocketClient> = ConcurrentHashMap<WebSocketClient, Unit>().keySet(Unit)

  val clientPresent: Boolean get() = clients.size > 0

  /**
   * Starts as GatewayReconnecting, so a socket attaching before any link update is told the
   * gateway is reconnecting.
   */
  private var currentConnectionStateMessage: GtwToClientMessage = GtwToClientMessage.GatewayReconnecting

  val onClientPresenceChanged: ISource<Unit> get() = presenceChangeSignal
  val clientClosed: ISource<Unit> get() = closedSignalImpl
  val clientFailedToOpenProject: ISource<Int> get() = openFailedSignalImpl

  fun updateJoinLink(newLink: URI, reconnectIfConnected: Boolean) {
    logger.debug("Updating join link for handle $uid: $newLink force=$reconnectIfConnected")
    sendMessage(GtwToClientMessage.UpdateLink(newLink.toString(), reconnectIfConnected))
  }

  fun notifyReconnect() {
    logger.debug("Setting handle $uid to reconnecting state")
    sendMessage(GtwToClientMessage.GatewayReconnecting)
  }

  fun close() {
    if (lifetime.isNotAlive) return
    logger.debug("Closing handle $uid")
    // GatewayClose is also stored as the current state, so a socket attaching during the
    // two-second termination delay receives it.
    sendMessage(GtwToClientMessage.GatewayClose)
    closedSignalImpl.fire()
  }

  private fun sendMessage(message: GtwToClientMessage) {
    // Connection state messages are remembered so that clients connecting later receive the latest state
    when (message) {
      is GtwToClientMessage.GatewayClose,
      is GtwToClientMessage.GatewayReconnecting,
      is GtwToClientMessage.UpdateLink -> {
        currentConnectionStateMessage = message
      }
    }
    for (client in clients) {
      sendMessage(client, message)
    }
  }

  private fun sendMessage(client: WebSocketClient, message: GtwToClientMessage) {
    val messageText = Json.encodeToString(serializer, message)
    client.sendFrame(Unpooled.wrappedBuffer(messageText.toByteArray()), false)
  }

  /**
   * The socket is added before firing, so presence listeners already see clientPresent as true;
   * only the new socket gets the replayed state.
   */
  internal fun clientConnected(clientLifetime: Lifetime, client: WebSocketClient) {
    clients.add(client)
    // When the socket's own lifetime ends, it is dropped and presence fires again, letting
    // listeners see clientPresent turn false after the last one leaves.
    clientLifetime.onTermination {
      clients.remove(client)
      presenceChangeSignal.fire()
    }
    presenceChangeSignal.fire()
    sendMessage(client, currentConnectionStateMessage)
  }

  init {
    onMessage.advise(lifetime) { message ->
      if (message != ClientToGtwMessage.Ping)
        logger.debug("Message from thin client $uid: $message")

      when (message) {
        // Fires the closed signal directly rather than calling close, so no GatewayClose is sent
        // back, but the lifetime still ends after the delay.
        ClientToGtwMessage.ClientClosing -> {
          closedSignalImpl.fire()
        }
        ClientToGtwMessage.Ping -> {
          timeoutTicks = 0
        }
        is ClientToGtwMessage.ProjectOpenFailed -> {
          openFailedSignalImpl.fire(message.exitCode)
        }
      }
    }

    // The lifetime is terminated with a delay after the close signal
    closedSignalImpl.advise(lifetime) {
      // Each closed signal starts its own delayed termination; once the lifetime ends, the advise
      // subscriptions and the ping loop stop.
      lifetime.startIOBackgroundAsync {
        delay(2000)
        logger.debug("Terminating handle lifetime for $uid")
        lifetimeDef.terminate()
      }
    }
  }
}
