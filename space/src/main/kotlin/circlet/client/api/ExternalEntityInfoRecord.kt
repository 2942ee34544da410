package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * External entity info, as the records of its arena hold it.
 */
@ApiSerializable
data class ExternalEntityInfoRecord(
    override val id: String,
    val tombstone: Boolean,
    val externalEntityType: String?,
    val externalId: String?,
    val date: KDateTime?,
    val importTransaction: Ref<ImportTransactionRecord>,
    val _arena: String
) : ARecord {
    /**
     * A tombstoned record reports itself archived; there is no separate archived flag.
     */
    override val archived: Boolean get() = tombstone
    /**
     * The arena is the serialized [_arena] field. There is never a temporary id.
     */
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
