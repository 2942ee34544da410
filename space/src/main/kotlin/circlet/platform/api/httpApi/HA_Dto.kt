package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A type of the HTTP API model.
 */
@ApiSerializable
data class HA_Dto(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
