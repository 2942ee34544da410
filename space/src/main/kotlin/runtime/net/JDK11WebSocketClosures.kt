package runtime.net

import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import runtime.json.JsonElement
import runtime.ui

/**
 * Waits for the websocket handshake; a failure or timeout reports onFailure with the handshake's
 * HTTP status when there was one.
 */
@OptIn(DelicateCoroutinesApi::class)
internal class JDK11WebSocketCompanionCreateClosure2(
    private val connectTimeout: Duration,
    private val socketFuture: CompletableFuture<java.net.http.WebSocket>,
    private val listener: WebSocketListener,
    private val result: JDK11WebSocket
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before the wait, so the state reads CONNECTING while the handshake runs.
        result.stateHolder = WebSocketState.CONNECTING
        try {
            // After connectTimeout milliseconds this throws a timeout cancellation, which is
            // caught below like any other failure.
            withTimeout(connectTimeout.toMillis(), JDK11WebSocketCompanionCreateSocketClosure2x1(socketFuture))
        } catch (t: Throwable) {
            log.debug(t) { "WebSocket connection failed" }
            result.stateHolder = WebSocketState.CLOSED
            // Drops the pending handshake so that it cannot complete after the failure was
            // reported.
            socketFuture.cancel(true)
            // Failures of the future may come wrapped in CompletionException; unwrap to reach the
            // handshake exception.
            val cause = (t as? CompletionException)?.cause ?: t
            // 0 when no handshake response arrived, such as on a timeout or a network error.
            val code = (cause as? java.net.http.WebSocketHandshakeException)?.response?.statusCode() ?: 0
            // Launched in GlobalScope on ui, so the report does not depend on the scope that just
            // failed.
            GlobalScope.launch(ui, block = JDK11WebSocketCompanionCreateClosure2x3x1(listener, result, code))
        }
    }
}

internal class JDK11WebSocketJdkListenerOnOpenClosure1x2(
    private val socket: JDK11WebSocket,
    private val webSocket: java.net.http.WebSocket
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // OPEN is set before onOpen, so the listener already sees the open state.
        socket.stateHolder = WebSocketState.OPEN
        // The JDK websocket delivers no message until one is requested; this asks for the first.
        webSocket.request(1)
        socket.listener.onOpen(socket)
    }
}

internal class JDK11WebSocketJdkListenerOnTextClosure1x2(
    private val socket: JDK11WebSocket,
    private val json: JsonElement
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        socket.listener.onMessage(socket, json)
    }
}

internal class JDK11WebSocketJdkListenerOnCloseClosure1x2(
    private val socket: JDK11WebSocket
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // CLOSED is set before onClose, so the listener already sees it.
        socket.stateHolder = WebSocketState.CLOSED
        socket.listener.onClose(socket)
    }
}

internal class JDK11WebSocketJdkListenerOnErrorClosure1x2(
    private val socket: JDK11WebSocket
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        socket.stateHolder = WebSocketState.CLOSED
        // null because an error after the handshake carries no HTTP status.
        socket.listener.onFailure(socket, null)
    }
}
