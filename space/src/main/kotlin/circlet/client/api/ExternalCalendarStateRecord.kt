package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * External calendar state, as the records of its arena hold it.
 */
@ApiSerializable
data class ExternalCalendarStateRecord(
    val _arena: String,
    val connectionState: ConnectionState,
    val lastImportTransaction: String?
) : ARecord {
    /**
     * The id is the arena id, so an arena holds at most one such record.
     */
    override val id: String get() = _arena
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
