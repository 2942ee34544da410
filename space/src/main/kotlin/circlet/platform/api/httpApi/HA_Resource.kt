package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A record of the HTTP API model's arena; the client reads none of its fields.
 */
@ApiSerializable
data class HA_Resource(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
