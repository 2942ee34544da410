package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Project guest, as the records of its arena hold it.
 */
@ApiSerializable
data class ProjectGuestRecord(
    override val id: String,
    val guests: List<String>,
    val _arena: String
) : ARecord {
    /**
     * Never archived, even with no guests; arenaId always mirrors _arena.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
