package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Article text content, as the records of its arena hold it.
 */
@ApiSerializable
data class ArticleTextContentRecord(
    override val id: String,
    val tombstone: Boolean,
    val body: RtTextDocumentContent,
    val introductoryProgramming: List<String>,
    val _arena: String
) : ARecord {
    /**
     * Archived exactly when tombstoned.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null for this record.
     */
    override val temporaryId: String? get() = null
}
