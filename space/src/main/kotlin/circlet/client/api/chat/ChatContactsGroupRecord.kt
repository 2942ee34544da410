package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Chat contacts group, as the records of its arena hold it.
 */
@ApiSerializable
data class ChatContactsGroupRecord(
    val name: String,
    val color: String,
    val unreadUmcNotifications: Int,
    val unreadStatus: M2UnreadStatus,
    override val id: String,
    val tombstone: Boolean,
    val _arena: String,
    val previewChannelRecordFileName: String?,
    val previewChannelRecordArena: String?,
    val previewChannelRecordId: String?,
    val types: List<String>? = null,
    val order: Int? = null,
    val duplicateInHome: ChatContactsGroupDuplicateInHome? = null
) : ARecord {
    /**
     * A tombstoned group reads as archived.
     */
    override val archived: Boolean get() = tombstone
    /**
     * The arena is the stored field. Types, order and duplicateInHome default to null for records
     * written without them.
     */
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
