/*
 * Opens a WebSocket to a relay and bridges it to coroutine channels, tying its teardown to a
 * lifetime. `connectToRelay` builds the instance and awaits `connect` before returning it, so
 * `write` and `sendPing`, which dereference the socket with `!!`, are only usable after that.
 * Incoming text frames are reassembled, decoded and pushed into `sidecarMessages`, while binary
 * frames go through a blocking closure. Outgoing frames share one mutex. Terminating the lifetime,
 * whether by the caller, a close frame or an error, closes the socket and both channels.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.gateway.sidecar.api.GwToSidecarMessage
import circlet.rd.gateway.sidecar.api.SidecarToGwMessage

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.net.ssl.CertificateManager
import com.intellij.util.proxy.CommonProxy
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpTimeoutException
import java.net.http.WebSocket
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CompletionStage

import javax.net.ssl.SSLContext

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.future.await
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GatewayRelayConnection private constructor(internal val lifetime: LifetimeDefinition) {

  /**
   * Assigned once the handshake in `connect` completes and never cleared afterwards; it stays null
   * if the connection fails.
   */
  private var gatewayRelayWebSocket: WebSocket? = null

  /**
   * Java's WebSocket allows only one send to be outstanding at a time, so binary writes and text
   * pings take this lock and await completion before releasing it.
   */
  private val gatewayRelayWebSocketMutex = Mutex()

  /**
   * Created with no capacity, so each send suspends until a receiver takes the element.
   */
  val relayOutputChannel: Channel<ByteBuffer> = Channel()

  val sidecarMessages: Channel<SidecarToGwMessage> = Channel()

  init {
    lifetime.onTermination {
      // Captured in a local so the `thenRun` callback aborts the same socket the close frame was
      // sent on.
      val wsToClose = gatewayRelayWebSocket
      wsToClose?.sendClose(WebSocket.NORMAL_CLOSURE, "ok")?.thenRun {
        wsToClose.abort()
      }
    }

    lifetime.onTermination {
      relayOutputChannel.close()
      sidecarMessages.close()
    }
  }

  suspend fun write(byteBuffer: ByteBuffer) {
    // Writes after the output side has closed are dropped with a log line instead of failing.
    if (gatewayRelayWebSocket!!.isOutputClosed) {
      LOG.info("Try to write to relay, but output is closed")
      return
    }
    gatewayRelayWebSocketMutex.withLock {
      gatewayRelayWebSocket!!.sendBinary(byteBuffer, true).await()
    }
  }

  suspend fun sendPing(ts: Long) {
    gatewayRelayWebSocketMutex.withLock {
      // The ping carries the caller's timestamp unchanged.
      val msg = with(GwToSidecarMessage) { GwToSidecarMessage.Ping(ts).encodeToJson() }
      gatewayRelayWebSocket!!.sendText(msg, true).await()
    }
  }

  private suspend fun connect(gatewayRelayUri: URI, headers: Map<String, String>) {
    val wsBuilder = createWbSocket(headers)
    try {
      gatewayRelayWebSocket = wsBuilder.buildAsync(
        gatewayRelayUri,
        object : WebSocket.Listener {
          private val sb: StringBuilder = StringBuilder()

          override fun onText(webSocket: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
            // Text frames may arrive in parts; decode only once the last part is received
            sb.append(data)
            if (last) {
              val assembledData = sb.toString()
              sb.clear()
              // Blocks the listener thread until a consumer takes the message, which delays the
              // next frame request until then.
              runBlocking {
                // After termination the channel is closed, so decoded messages are discarded
                // rather than sent.
                if (lifetime.isAlive) {
                  val msg = SidecarToGwMessage.decodeFromJson(assembledData)
                  sidecarMessages.send(msg)
                }
              }
            }
            // The default implementation requests the next message.
            return super.onText(webSocket, data, last)
          }

          override fun onBinary(webSocket: WebSocket, data: ByteBuffer, last: Boolean): CompletionStage<*>? {
            // Runs on the listener thread with this connection and the frame's buffer, blocking
            // until the closure finishes.
            runBlocking(block = GatewayRelayConnectionConnectOnBinaryClosure2x1(this@GatewayRelayConnection, data))
            return super.onBinary(webSocket, data, last)
          }

          override fun onClose(webSocket: WebSocket, statusCode: Int, reason: String): CompletionStage<*>? {
            LOG.info("Relay connection ($gatewayRelayUri) is closed with statusCode: $statusCode, reason: $reason")
            // Closing or failing the socket ends the lifetime, which in turn closes both channels.
            lifetime.terminate()
            return super.onClose(webSocket, statusCode, reason)
          }

          override fun onError(webSocket: WebSocket, error: Throwable) {
            LOG.info("Relay connection error", error)
            lifetime.terminate()
            super.onError(webSocket, error)
          }
        }
      ).await()
    }
    catch (e: HttpTimeoutException) {
      LOG.info("Timeout during relay connection", e)
      throw e
    }
    finally {
      LOG.info("Web socket connection ($gatewayRelayUri) build successfully")
    }
  }

  private fun createWbSocket(headers: Map<String, String>): WebSocket.Builder {
    val httpClientBuilder = HttpClient.newBuilder()

    // Inside the IDE the certificate manager's SSL context is used; without an application, a
    // TLSv1.2 context with default key and trust managers is built.
    if (ApplicationManager.getApplication() != null) {
      httpClientBuilder.sslContext(CertificateManager.getInstance().sslContext)
    } else {
      val sslContext = SSLContext.getInstance("TLSv1.2")
      sslContext.init(null, null, null)
      httpClientBuilder.sslContext(sslContext)
    }

    val proxy = CommonProxy.getInstance()
    httpClientBuilder.proxy(proxy)

    val httpClient = httpClientBuilder.build()

    val wsBuilder = httpClient.newWebSocketBuilder()
    headers.forEach {
      wsBuilder.header(it.key, it.value)
    }
    wsBuilder.connectTimeout(Duration.ofSeconds(5))
    return wsBuilder
  }

  companion object {
    private val LOG = Logger.getInstance(GatewayRelayConnection::class.java)

    /**
     * Returns only after the WebSocket handshake has completed, and propagates any connection
     * failure.
     */
    suspend fun connectToRelay(
      lifetime: LifetimeDefinition,
      uri: URI,
      headers: Map<String, String>,
    ): GatewayRelayConnection {
      return GatewayRelayConnection(lifetime).also {
        it.connect(uri, headers)
      }
    }
  }

}
