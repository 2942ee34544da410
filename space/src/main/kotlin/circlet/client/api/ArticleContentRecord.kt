package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of an article.
 */
@ApiSerializable
data class ArticleContentRecord(
    override val id: String,
    val tombstone: Boolean,
    val kind: String,
    val text: String?,
    val code: String?,
    val image: String?,
    val _arena: String
) : ARecord {
    /**
     * A tombstone marks the content as archived.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null for this record.
     */
    override val temporaryId: String? get() = null
}
