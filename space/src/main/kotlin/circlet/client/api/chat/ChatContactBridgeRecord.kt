package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * What joins a chat contact to its channel.
 */
@ApiSerializable
data class ChatContactBridgeRecord(
    override val id: String,
    val tombstone: Boolean,
    val slackMapping: String?,
    val refreshedAt: KDateTime?,
    val error: String?,
    val _arena: String
) : ARecord {
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
