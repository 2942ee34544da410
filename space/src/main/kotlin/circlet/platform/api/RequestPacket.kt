package circlet.platform.api

import runtime.json.JsonElement

/**
 * A call of the client: [path] is "Service/method", [id] pairs it with its [ResponsePacket].
 */
data class RequestPacket(
    val id: Int,
    val path: String,
    val payload: JsonElement,
    val meta: PacketMeta? = null,
    val mid: String? = null,
    val mac: String? = null
)
