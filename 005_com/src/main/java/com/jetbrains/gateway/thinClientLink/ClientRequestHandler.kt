/*
 * Accepts WebSocket connections from linked thin clients on the built-in server and routes each
 * one to the ThinClientHandle registered under its uid query parameter. The handshake runs through
 * isSupported (path check) and isAccessible (uid check). Then connected stores a per-connection
 * lifetime and the handle in the client's user data. Later, messageReceived and disconnected read
 * them back from there. Each incoming text frame is decoded as JSON into a ClientToGtwMessage and
 * fired on the handle's onMessage signal.
 */
package com.jetbrains.gateway.thinClientLink

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.intellij.remoteDev.thinClientLink.ClientToGtwMessage
import com.intellij.util.getQueryParameters
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpRequest
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketCloseStatus
import java.net.URI
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.jetbrains.io.jsonRpc.Client
import org.jetbrains.io.jsonRpc.MessageServer
import org.jetbrains.io.webSocket.WebSocketClient
import org.jetbrains.io.webSocket.WebSocketHandshakeHandler

class ClientRequestHandler : WebSocketHandshakeHandler(), MessageServer {
  companion object {
    /**
     * User-data keys that tie a socket to its handle and lifetime; messageReceived and
     * disconnected see nothing unless connected has set them.
     */
    private val handleKey = Key.create<ThinClientHandle>("ClientHandle")
    private val clientLifetimeKey = Key.create<LifetimeDefinition>("ClientLifetime")

    private val deserializer = ClientToGtwMessage.serializer()

    private val logger = logger<ClientRequestHandler>()
  }

  override fun connected(client: Client, parameters: Map<String, List<String>>?) {
    if (client !is WebSocketClient) {
      return
    }
    // Only the first uid value is used; a missing parameter or an uid that is not registered gives
    // a null handle.
    val uid = parameters?.get("uid")?.getOrNull(0)
    val handle = LinkedClientManager.instance.getState(uid)
    if (handle == null) {
      logger.debug("Client connected without uid parameter")
      client.disconnect(CloseWebSocketFrame(WebSocketCloseStatus.ENDPOINT_UNAVAILABLE))
      return
    }
    logger.debug("New connection from client with uid ${handle.uid}")
    // A fresh lifetime per socket, so a reconnect with the same uid gets its own scope, ended by
    // disconnected.
    val clientLifetime = LifetimeDefinition()
    client.putUserData(clientLifetimeKey, clientLifetime)
    client.putUserData(handleKey, handle)
    handle.clientConnected(clientLifetime, client)
  }

  override fun isAccessible(request: HttpRequest): Boolean {
    val queryString = URI.create(request.uri())
    val params = queryString.getQueryParameters()
    // The handshake is refused when uid is absent or not in the manager's known clients.
    return params["uid"]?.let { LinkedClientManager.instance.isKnownClientUid(it) } ?: false
  }

  override fun isSupported(request: FullHttpRequest): Boolean {
    return super.isSupported(request) && request.uri().startsWith("/gateway/clientLink")
  }

  override fun disconnected(client: Client) {
    val handle = client.getUserData(handleKey)
    logger.debug("Disconnecting client with uid ${handle?.uid}")
    // Terminates only this connection's lifetime; the handle stays registered in
    // LinkedClientManager.
    client.getUserData(clientLifetimeKey)?.terminate()
  }

  override fun getMessageServer(): MessageServer = this

  override fun messageReceived(client: Client, message: CharSequence) {
    val handle = client.getUserData(handleKey)
    // A message on a socket without a stored handle closes the connection instead of being dropped
    // silently.
    if (handle == null) {
      logger.debug("Client send a message for unknown state")
      (client as? WebSocketClient)?.disconnect(CloseWebSocketFrame(WebSocketCloseStatus.ENDPOINT_UNAVAILABLE))
      return
    }
    try {
      val messageStr = message.toString()
      logger.trace("Client for ${handle.uid} sent a message of length ${message.length}")
      val data = Json.decodeFromString(deserializer, messageStr)
      // Ping messages are still fired on onMessage but are left out of the debug log.
      if (data != ClientToGtwMessage.Ping) {
        logger.debug("Message contents: $message = $data")
      }
      handle.onMessage.fire(data)
    }
    catch (ex: SerializationException) {
      logger.debug("Client send an invalid message", ex)
      (client as? WebSocketClient)?.disconnect(CloseWebSocketFrame(WebSocketCloseStatus.INVALID_PAYLOAD_DATA))
    }
  }
}
