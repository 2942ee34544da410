package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Issue status, as the records of its arena hold it.
 */
@ApiSerializable
data class IssueStatus(
    override val id: String,
    val tombstone: Boolean,
    val title: String,
    val deleted: Boolean,
    val order: String,
    val _arena: String
) : ARecord {
    /**
     * Archived follows tombstone only; the separate deleted flag never makes a status archived.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
