package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * An article of a blog.
 */
@ApiSerializable
data class ArticleRecord(
    override val id: String,
    val tombstone: Boolean,
    val key: String,
    val createdAt: KDateTime,
    val _creator: Ref<TD_MemberProfile>,
    val editors: List<String>,
    val details: String?,
    val content: String?,
    val _arena: String
) : ARecord {
    /**
     * A tombstoned article reads as archived, whatever its key or editors.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null for this record.
     */
    override val temporaryId: String? get() = null
}
