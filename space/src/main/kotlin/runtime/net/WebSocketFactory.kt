package runtime.net

/**
 * Opens the websockets of a client connection.
 */
interface WebSocketFactory {
    /**
     * Headers are pairs, so one name may be given more than once.
     */
    fun create(url: String, listener: WebSocketListener, headers: List<Pair<String, String>>): WebSocket

    /**
     * Whether the token may go in a cookie rather than in the URL.
     */
    fun isCookieAuthAvailable(): Boolean = false
}
