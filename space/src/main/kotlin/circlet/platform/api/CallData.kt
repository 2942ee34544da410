package circlet.platform.api

import circlet.platform.api.services.ArenaResponse
import runtime.json.JsonElement
import runtime.json.JsonObject

/**
 * A call as the client's call tracker keeps it.
 */
data class CallData(
    val time: Long,
    val key: Int,
    val service: String,
    val method: String,
    val payload: JsonObject,
    val meta: PacketMeta? = null,
    val resolveStats: ResolveStatsJson? = null,
    val stats: ServerStats? = null,
    val response: JsonElement? = null,
    val updates: Array<ArenaResponse.Update>? = null
)
