package circlet.platform.client

import runtime.net.Http
import runtime.net.WebSocket
import runtime.net.WebSocketFactory
import runtime.net.WebSocketListener

/**
 * Opens the client's websockets with [http].
 */
class HttpWebSocketFactory(private val http: Http) : WebSocketFactory {
    /**
     * Headers are passed through unchanged to each websocket opened with http.
     */
    override fun create(url: String, listener: WebSocketListener, headers: List<Pair<String, String>>): WebSocket =
        http.createWebSocket(url, listener, headers)
}
