package circlet.client.api.chat

import circlet.client.api.Attachment
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Draft, as the records of its arena hold it: its text ([body]) and attachments, the contact and channel it was
 * written in, and the tag, version and time of its last edit, by which clients merge their copies.
 */
@ApiSerializable
data class M2Draft(
    override val id: String,
    val body: String,
    val created: String,
    val attachments: List<Attachment>,
    val createdAt: Long,
    val updatedAt: Long,
    val author: String,
    val threadId: String?,
    val replyId: String?,
    val parentId: String?,
    val tombstone: Boolean,
    val _arena: String,
    val tag: String = "",
    val version: Long = 0L,
    val channelId: String? = null,
    val contactKey: String? = null,
    val time: KDateTime? = null
) : ARecord {
    /**
     * The draft's text.
     */
    val message: String get() = body

    /**
     * A tombstoned draft reads as archived. The id is always given at construction, so there is no
     * temporary id.
     */
    override val archived: Boolean get() = tombstone
    /**
     * The arena id comes from the stored _arena field, not from a fixed arena object.
     */
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
