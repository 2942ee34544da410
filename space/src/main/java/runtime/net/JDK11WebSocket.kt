/*
 * Bridges the JDK 11 java.net.http WebSocket to the WebSocket and WebSocketListener types. create
 * builds the native socket, while this instance's jdkListener receives the native callbacks. The
 * deferred ws links the two sides: onOpen completes it, which lets the worker started in init
 * drain the queue that send fills. Incoming text fragments are joined, parsed as JSON and passed
 * on, as are open, close and error events, all on the ui dispatcher. close and cancel act on the
 * native socket only once ws is completed, and both terminate the lifetime that owns the worker.
 */
package runtime.net

import java.net.URI
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletionStage

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.future.await
import kotlinx.coroutines.channels.Channel

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.unlimitedChannel

import runtime.json.jsonElement
import runtime.json.text
import runtime.ui

@DelicateCoroutinesApi
class JDK11WebSocket(internal val listener: WebSocketListener) : WebSocket {
    companion object {
        fun create(
            url: String,
            listener: WebSocketListener,
            connectTimeout: Duration,
            headers: List<Pair<String, String>>
        ): WebSocket {
            // The builder is reassigned for each header so every header call's result is kept; an
            // empty list leaves only the timeout set.
            var builder = (JDK11HttpImpl.httpClient.newWebSocketBuilder()).connectTimeout(connectTimeout)
            headers.forEach { header -> builder = builder.header(header.first, header.second) }
            val result = JDK11WebSocket(listener)
            // The native socket reports all its events to result.jdkListener, so result must exist
            // before the build starts.
            val socketFuture = builder.buildAsync(URI.create(url), result.jdkListener)
            GlobalScope.launch(
                Dispatchers.IO,
                block = JDK11WebSocketCompanionCreateClosure2(
                    connectTimeout,
                    socketFuture,
                    listener,
                    result
                )
            )
            return result
        }
    }

    /**
     * Completed with the native socket in onOpen; close and cancel read it only when it is already
     * completed, so they never suspend.
     */
    @Volatile
    private var ws: CompletableDeferred<java.net.http.WebSocket> = CompletableDeferred()

    @Volatile
    internal var stateHolder: WebSocketState = WebSocketState.CLOSED

    override val connectState: WebSocketState
        get() = stateHolder

    private val lifetime = LifetimeSource()
    /**
     * Unbounded, so send never waits for space; messages queued before the socket opens stay here
     * until the worker reaches them.
     */
    private val queue: Channel<WebSocketMessage> = unlimitedChannel()

    private val id: Int
        get() = System.identityHashCode(jdkListener)

    init {
        // Sends queued messages one by one once the native socket is available
        lifetime.launch(ui, "WebSocket worker [$id]") {
            // Suspends until onOpen supplies the native socket, so nothing is sent before the
            // handshake completes.
            val ws = ws.await()
            queue.forEach { message ->
                try {
                    var messageText: CharSequence? = null
                    // Each send future is awaited before the next message is taken, because the
                    // JDK WebSocket allows only one outstanding send at a time; message types
                    // other than these three give null and are skipped.
                    when (message) {
                        is WebSocketTextMessage -> {
                            messageText = message.message
                            ws.sendText(messageText, true)
                        }
                        is WebSocketBinaryMessage -> ws.sendBinary(ByteBuffer.wrap(message.message), true)
                        is WebSocketJsonMessage -> {
                            messageText = message.json.text()
                            ws.sendText(messageText, true)
                        }
                        else -> null
                    }?.await()
                    if (log.isTraceEnabled) log.trace("Sent WebSocket data $messageText")
                } catch (e: Exception) {
                    log.warn(e) { "Can't send WebSocket data" }
                    // Rethrowing ends the queue loop, so no later messages are sent after a failed
                    // one.
                    throw e
                }
            }
        }
    }

    private val jdkListener = object : java.net.http.WebSocket.Listener {
        // Collects partial text frames until the final part arrives
        private var textFragments = StringBuilder()

        override fun onOpen(webSocket: java.net.http.WebSocket) {
            if (log.isTraceEnabled) log.trace("[${this@JDK11WebSocket.id}] Native WebSocket received onOpen")
            ws.complete(webSocket)
            GlobalScope.launch(ui, block = JDK11WebSocketJdkListenerOnOpenClosure1x2(this@JDK11WebSocket, webSocket))
        }

        override fun onText(
            webSocket: java.net.http.WebSocket,
            data: CharSequence,
            last: Boolean
        ): CompletionStage<*>? {
            if (log.isTraceEnabled) {
                if (last) {
                    log.trace("[${this@JDK11WebSocket.id}] Native WebSocket received final text part: $data")
                } else {
                    log.trace("[${this@JDK11WebSocket.id}] Native WebSocket received text part: $data")
                }
            }
            try {
                if (last) {
                    // The filled builder is swapped out before appending, so the next message
                    // starts empty; for example, parts {"a" and :1} join into {"a":1}.
                    val result = textFragments
                    textFragments = StringBuilder()
                    result.append(data)
                    // Asks the JDK for one more message; without this request no further onText or
                    // onClose call arrives.
                    webSocket.request(1)
                    val s = result.toString()
                    val json = s.jsonElement()
                    GlobalScope.launch(ui, block = JDK11WebSocketJdkListenerOnTextClosure1x2(this@JDK11WebSocket, json))
                } else {
                    textFragments.append(data)
                    webSocket.request(1)
                }
            } catch (t: Throwable) {
                if (t !is CancellationException) {
                    log.error(t) { "Exception in onText() WebSocket invocation" }
                }
                throw t
            }
            // Null lets the JDK reuse data at once, which is fine because it has already been
            // copied into a builder or string.
            return null
        }

        override fun onBinary(webSocket: java.net.http.WebSocket, data: ByteBuffer, last: Boolean): CompletionStage<*>? {
            log.warn { "[${this@JDK11WebSocket.id}] Unexpected onBinary invocation" }
            // The default Listener only requests the next message, so binary data is logged and
            // otherwise ignored.
            return super.onBinary(webSocket, data, last)
        }

        override fun onClose(webSocket: java.net.http.WebSocket, code: Int, reason: String?): CompletionStage<*>? {
            if (log.isTraceEnabled) {
                log.trace("[${this@JDK11WebSocket.id}] Native WebSocket received onClose, $code $reason")
            }
            GlobalScope.launch(
                ui,
                block = JDK11WebSocketJdkListenerOnCloseClosure1x2(
                    this@JDK11WebSocket
                )
            )
            return null
        }

        override fun onError(webSocket: java.net.http.WebSocket, t: Throwable) {
            if (log.isTraceEnabled) {
                log.trace(t) { "[${this@JDK11WebSocket.id}] Native WebSocket received onFailure" }
            }
            GlobalScope.launch(
                ui,
                block = JDK11WebSocketJdkListenerOnErrorClosure1x2(
                    this@JDK11WebSocket
                )
            )
        }
    }

    override fun send(message: WebSocketMessage) {
        queue.trySend(message)
    }

    override fun close() {
        try {
            if (log.isTraceEnabled) log.trace("[${this@JDK11WebSocket.id}] Closing native WebSocket")
            if (ws.isCompleted) {
                val wsObject = ws.getCompleted()
                // Sends a normal-closure frame with status 1000 only while output is still open,
                // so a repeated close sends no second frame.
                if (!wsObject.isOutputClosed) wsObject.sendClose(1000, "gone")
            }
        } finally {
            // Sits in finally so the lifetime is terminated even if sendClose throws.
            lifetime.terminate()
        }
    }

    override fun cancel() {
        try {
            if (log.isTraceEnabled) log.trace("[${this@JDK11WebSocket.id}] Cancelling native WebSocket")
            if (ws.isCompleted) {
                // abort closes both directions at once without a closing handshake; before onOpen
                // there is no socket to abort.
                ws.getCompleted().abort()
            }
        } finally {
            lifetime.terminate()
        }
    }
}
