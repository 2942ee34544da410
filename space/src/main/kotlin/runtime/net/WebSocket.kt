package runtime.net

/**
 * The client side of a websocket; connectState tells how far the connection has got.
 */
interface WebSocket {
    val connectState: WebSocketState

    fun send(message: WebSocketMessage)

    fun close()

    fun cancel()
}
