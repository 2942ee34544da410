package circlet.client.api.chat

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * What joins a chat contact to its channel: the channel's contact info ([ext]) and its content (a thread's,
 * a code review's...).
 */
@ApiSerializable
data class ChatContactBridgeRecord(
    override val id: String,
    val tombstone: Boolean,
    val _arena: String,
    val ext: M2ChannelContactInfo? = null,
    val content: M2ChannelContentInfo? = null,
    val slackMapping: String? = null,
    val refreshedAt: KDateTime? = null,
    val error: String? = null
) : ARecord {
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
