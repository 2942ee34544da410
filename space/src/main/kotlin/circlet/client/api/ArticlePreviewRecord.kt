package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Article preview, as the records of its arena hold it.
 */
@ApiSerializable
data class ArticlePreviewRecord(
    override val id: String,
    val tombstone: Boolean,
    val tags: List<String>,
    val title: String,
    val previewText: String?,
    val previewImage: String?,
    val version: Int?,
    val _arena: String
) : ARecord {
    /**
     * A tombstoned preview reads as archived.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null for this record.
     */
    override val temporaryId: String? get() = null
}
