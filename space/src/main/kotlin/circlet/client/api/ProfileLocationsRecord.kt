package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile locations, as the records of its arena hold it.
 */
@ApiSerializable
data class ProfileLocationsRecord(
    override val id: String,
    val locations: List<TD_MemberLocation>,
    val _arena: String
) : ExtRecord<TD_MemberProfile> {
    /**
     * Always unarchived, since no field here can mark it archived; arenaId always echoes _arena.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
