package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Article details, as the records of its arena hold it.
 */
@ApiSerializable
data class ArticleDetailsRecord(
    override val id: String,
    val tombstone: Boolean,
    val `package`: String?,
    val filePath: String?,
    val revisionID: String?,
    val isLegacy: Boolean?,
    val _arena: String
) : ARecord {
    /**
     * Archived exactly when tombstoned; the other fields may still be set.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null for this record.
     */
    override val temporaryId: String? get() = null
}
