package runtime.net

import runtime.json.JsonObject

/**
 * The HTTP client of the runtime: plain requests and websockets.
 */
interface Http {
    /**
     * Headers are pairs, so one name may be given more than once.
     */
    fun createWebSocket(url: String, listener: WebSocketListener, headers: List<Pair<String, String>> = emptyList()): WebSocket

    suspend fun doFormPost(url: String, formParameters: Map<String, String>, headers: Map<String, String> = emptyMap()): XHResponse

    suspend fun call(method: String, url: String): XHResponse

    suspend fun get(url: String): XHResponse

    /**
     * Any status comes back as an XHResponse; check isSuccessful.
     */
    suspend fun post(url: String, payload: JsonObject, additionalHeaders: Map<String, String> = emptyMap()): XHResponse
}
