package circlet.platform.api.services

import circlet.platform.api.serialization.ApiSerializable
import runtime.json.JsonObject

/**
 * What the server says of an arena the client follows.
 */
@ApiSerializable
sealed class ArenaResponse {
    abstract val arenaId: String

    /**
     * The records changed since the client's etag ([full]: all records of the arena).
     */
    data class Update(
        override val arenaId: String,
        val etag: String,
        val records: List<JsonObject>,
        val full: Boolean
    ) : ArenaResponse()

    /**
     * TooManyUpdates gives the arena's actual etag instead of records; Failed may carry no reason.
     */
    data class TooManyUpdates(override val arenaId: String, val actualEtag: String) : ArenaResponse()

    data class Failed(override val arenaId: String, val reason: ArenasFailureReason?) : ArenaResponse()
}
