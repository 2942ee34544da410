package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * What joins a chat contact to its channel.
 */
@ApiSerializable
data class ChatContactBridgeRecord(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
