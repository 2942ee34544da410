package runtime.net

import runtime.json.JsonElement

/**
 * Receives the events of a websocket, in the runtime's ui context.
 */
interface WebSocketListener {
    suspend fun onOpen(ws: WebSocket)

    /**
     * message is the received text already read as JSON.
     */
    suspend fun onMessage(ws: WebSocket, message: JsonElement)

    suspend fun onClose(ws: WebSocket)

    /**
     * The connection failed, with the HTTP status of the handshake when there was one.
     */
    suspend fun onFailure(ws: WebSocket, code: Int?)
}
