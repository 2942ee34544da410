package runtime.net

import runtime.json.JsonElement

/**
 * The kinds of message a websocket can send: text, bytes or JSON.
 */
sealed class WebSocketMessage

class WebSocketTextMessage(val message: String) : WebSocketMessage()

class WebSocketBinaryMessage(val message: ByteArray) : WebSocketMessage()

class WebSocketJsonMessage(val json: JsonElement) : WebSocketMessage()
