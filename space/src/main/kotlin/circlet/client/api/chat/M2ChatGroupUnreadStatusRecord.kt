package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The unread status of a group of chats, as the records of its arena hold it.
 */
@ApiSerializable
data class M2ChatGroupUnreadStatusRecord(
    val groupId: String,
    val status: M2UnreadStatus,
    val previewChannelRecordId: String,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    /**
     * The record id is the preview channel record's id, not groupId.
     */
    override val id: String get() = previewChannelRecordId
    /**
     * A tombstoned group status reads as archived.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
