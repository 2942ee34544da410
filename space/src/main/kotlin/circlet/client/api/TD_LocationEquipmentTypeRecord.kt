package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Location equipment type, as the records of its arena hold it.
 */
@ApiSerializable
data class TD_LocationEquipmentTypeRecord(
    override val id: String,
    val title: String,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    /**
     * Archived exactly when tombstoned; the record never has a temporary id.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
