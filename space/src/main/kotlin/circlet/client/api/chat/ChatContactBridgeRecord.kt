package circlet.client.api.chat

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable

/**
 * What joins a chat contact to its channel: the channel's id, the channel's contact info ([ext]) and its content
 * (a thread's, a code review's...).
 */
@ApiSerializable
data class ChatContactBridgeRecord(
    override val id: String,
    val tombstone: Boolean,
    val slackMapping: String?,
    val refreshedAt: KDateTime?,
    val error: String?,
    val _arena: String,
    val channelId: String? = null,
    val ext: M2ChannelContactInfo? = null,
    val content: M2ChannelContentInfo? = null
) : ARecord {
    /**
     * A bridge made on the client for a contact whose channel the server has not made yet; it shares the contact's id.
     */
    constructor(id: String, tombstone: Boolean, channelId: String, ext: M2ChannelContactInfo?, content: M2ChannelContentInfo?) :
        this(id, tombstone, null, null, null, ChatContactBridgeArena.id(id), channelId, ext, content)

    /**
     * A tombstoned bridge reads as archived.
     */
    override val archived: Boolean get() = tombstone
    /**
     * The stored field; the client-side constructor derives it from the contact's id through
     * ChatContactBridgeArena.
     */
    override val arenaId: String get() = _arena
    /**
     * Null even for bridges made on the client before the server has made the channel.
     */
    override val temporaryId: String? get() = null
}
