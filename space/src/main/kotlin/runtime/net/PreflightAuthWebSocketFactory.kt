package runtime.net

/**
 * A websocket factory that can open a connection first and authenticate it with its first message.
 */
interface PreflightAuthWebSocketFactory : WebSocketFactory {
    /**
     * Whether a connection can be opened before it is authenticated.
     */
    fun isPreflightAvailable(): Boolean

    fun reset()
}
