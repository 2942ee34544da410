/*
 * Accepts WebSocket connections from linked thin clients on the built-in server's
 * /gateway/clientLink path and routes their JSON messages to the matching ThinClientHandle.
 * isSupported and isAccessible gate the handshake by path and by a uid query parameter that
 * LinkedClientManager must already know. connected then looks the handle up again, stores it and a
 * fresh LifetimeDefinition on the client as user data, and passes both to the handle.
 * messageReceived decodes each message into a ClientToGtwMessage and fires it on the handle's
 * onMessage signal, and disconnected terminates the stored lifetime.
 */
package com.jetbrains.gateway.thinClientLink

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.intellij.remoteDev.thinClientLink.ClientToGtwMessage
import com.intellij.util.queryParameters
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpRequest
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketCloseStatus
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.jetbrains.io.jsonRpc.Client
import org.jetbrains.io.jsonRpc.MessageServer
import org.jetbrains.io.webSocket.WebSocketClient
import org.jetbrains.io.webSocket.WebSocketHandshakeHandler
import java.net.URI

internal class ClientRequestHandler : WebSocketHandshakeHandler(), MessageServer {
  override fun connected(client: Client, parameters: MutableMap<String, MutableList<String>>?) {
    // Non-WebSocket clients get no handle or lifetime, so their later messages are rejected in
    // messageReceived.
    if (client !is WebSocketClient) {
      return
    }

    val manager = LinkedClientManager.getInstance()
    // A missing uid and a uid whose handle has already been removed both give null, and both close
    // the socket with ENDPOINT_UNAVAILABLE.
    val state = manager.getState(parameters?.get("uid")?.firstOrNull())
    if (state == null) {
      logger.debug("Client connected without uid parameter")
      client.disconnect(CloseWebSocketFrame(WebSocketCloseStatus.ENDPOINT_UNAVAILABLE))
      return
    }
    logger.debug("New connection from client with uid ${state.uid}")

    // Both user-data entries must be set here: disconnected reads the lifetime to end this
    // connection, and messageReceived reads the handle to route messages.
    val lifetimeDef = LifetimeDefinition()
    client.putUserData(clientLifetimeKey, lifetimeDef)
    client.putUserData(handleKey, state)

    state.clientConnected(lifetimeDef, client)
  }

  override fun isAccessible(request: HttpRequest): Boolean {
    // If there is no uid in the query string, the handshake is refused before connected ever runs.
    val uri = URI.create(request.uri())
    val params = uri.queryParameters
    val uid = params["uid"]
    return uid != null && LinkedClientManager.getInstance().isKnownClientUid(uid)
  }

  override fun isSupported(request: FullHttpRequest): Boolean {
    return super.isSupported(request) && request.uri().startsWith("/gateway/clientLink")
  }

  override fun disconnected(client: Client) {
    val clientHandle = client.getUserData(handleKey)
    logger.debug("Disconnecting client with uid ${clientHandle?.uid}")
    // The safe call covers clients that were rejected in connected and so never had a lifetime
    // stored.
    client.getUserData(clientLifetimeKey)?.terminate()
  }

  override fun getMessageServer(): MessageServer {
    return this
  }

  override fun messageReceived(client: Client, message: CharSequence) {
    val clientHandle = client.getUserData(handleKey)
    // No handle means connected rejected or skipped this client, so the message cannot be routed.
    if (clientHandle == null) {
      logger.debug("Client send a message for unknown state")
      (client as? WebSocketClient)?.disconnect(CloseWebSocketFrame(WebSocketCloseStatus.ENDPOINT_UNAVAILABLE))
      return
    }

    try {
      val messageStr = message.toString()
      logger.trace("Client for ${clientHandle.uid} sent a message of length ${message.length}")
      val msgRead: ClientToGtwMessage = jsonSettings.decodeFromString(deserializer, messageStr)
      // Ping messages are decoded and fired like any other message but are left out of the debug
      // log.
      if (msgRead != ClientToGtwMessage.Ping) {
        logger.debug("Message contents: $message = $msgRead")
      }

      clientHandle.onMessage.fire(msgRead)
    } catch (ex: SerializationException) {
      logger.debug("Client send an invalid message", ex)
    }
  }

  companion object {
    private val logger = Logger.getInstance(ClientRequestHandler::class.java)
    private val handleKey = Key.create<ThinClientHandle>("ClientHandle")
    private val clientLifetimeKey = Key.create<LifetimeDefinition>("ClientLifetime")
    private val deserializer = ClientToGtwMessage.serializer()
    /**
     * Unknown keys are ignored and lenient parsing is on, so messages carrying extra fields still
     * decode.
     */
    private val jsonSettings = Json {
      ignoreUnknownKeys = true
      isLenient = true
    }
  }
}
