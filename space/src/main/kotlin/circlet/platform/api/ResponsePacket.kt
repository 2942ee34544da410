package circlet.platform.api

import circlet.platform.api.services.ArenaResponse
import runtime.FailureInfo
import runtime.json.JsonElement

/**
 * The server's answer to the [RequestPacket] of the same [id]: the result in [payload], or the
 * [failure]; [updates] are the records of arenas that came with it.
 */
data class ResponsePacket(
    val id: Int,
    val path: String,
    override val payload: JsonElement,
    override val meta: PacketMeta? = null,
    val failure: FailureInfo? = null,
    val stats: ServerStats? = null,
    val updates: Array<ArenaResponse.Update>? = null,
    val extraRefs: Array<String>? = null,
    val epoch: Long? = null
) : Packet
