package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The unread status of a chat, as the records of its arena hold it.
 */
@ApiSerializable
data class M2UnreadStatus(
    val record: Boolean,
    val unread: Int,
    val _arena: String,
    val _id: String
) : ARecord {
    override val id: String get() = _id
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
