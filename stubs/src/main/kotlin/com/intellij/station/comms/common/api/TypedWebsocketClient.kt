// Stand-in for the station's websocket client: typed messages (JSON through kotlinx.serialization) over the JDK's
// websocket client; the incoming messages end when the daemon closes the socket. Sends from several coroutines go out one
// after the other (the JDK's websocket takes one send at a time).
package com.intellij.station.comms.common.api

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.future.await
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.util.concurrent.CompletionStage

class TypedWebsocketClient<In, Out> private constructor(private val outSerializer: KSerializer<Out>) {
  private val incoming = Channel<In>(Channel.UNLIMITED)
  private lateinit var socket: WebSocket
  private val sending = Mutex()

  val incomingMessages: ReceiveChannel<In> get() = incoming

  suspend fun send(message: Out) {
    sending.withLock { socket.sendText(json.encodeToString(outSerializer, message), true).await() }
  }

  suspend fun close() {
    sending.withLock { if (!socket.isOutputClosed) socket.sendClose(WebSocket.NORMAL_CLOSURE, "").await() }
  }

  companion object {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun <In, Out> connect(uri: URI, inSerializer: KSerializer<In>, outSerializer: KSerializer<Out>): TypedWebsocketClient<In, Out> {
      val client = TypedWebsocketClient<In, Out>(outSerializer)
      client.socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(uri, object : WebSocket.Listener {
        private val text = StringBuilder()

        override fun onText(webSocket: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
          text.append(data)
          if (last) {
            client.incoming.trySend(json.decodeFromString(inSerializer, text.toString()))
            text.setLength(0)
          }
          webSocket.request(1)
          return null
        }

        override fun onClose(webSocket: WebSocket, statusCode: Int, reason: String): CompletionStage<*>? {
          client.incoming.close()
          return null
        }

        override fun onError(webSocket: WebSocket, error: Throwable) {
          client.incoming.close(error)
        }
      }).await()
      return client
    }
  }
}
