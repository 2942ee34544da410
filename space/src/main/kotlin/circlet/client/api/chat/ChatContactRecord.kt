package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A contact of the chats' list, as the records of its arena hold it.
 */
@ApiSerializable
data class ChatContactRecord(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
