package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Import transaction, as the records of its arena hold it.
 */
@ApiSerializable
data class ImportTransactionRecord(
    override val id: String,
    val tombstone: Boolean,
    val creator: CPrincipal,
    val entityType: String,
    val entryDate: KDateTime,
    val _arena: String
) : ARecord {
    /**
     * Archived exactly when tombstoned; a transaction's entry date has no bearing on it.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null: these records never carry a temporary id.
     */
    override val temporaryId: String? get() = null
}
