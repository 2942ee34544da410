package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The unread status of a group of chats, as the records of its arena hold it.
 */
@ApiSerializable
data class M2ChatGroupUnreadStatusRecord(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
