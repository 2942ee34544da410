package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Draft, as the records of its arena hold it.
 */
@ApiSerializable
data class M2Draft(
    override val id: String,
    val body: String,
    val created: String,
    val attachments: List<String>,
    val createdAt: Long,
    val updatedAt: Long,
    val author: String,
    val threadId: String?,
    val replyId: String?,
    val parentId: String?,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
