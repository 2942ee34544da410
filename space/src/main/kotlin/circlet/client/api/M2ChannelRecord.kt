package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat channel and its contact.
 */
@ApiSerializable
data class M2ChannelRecord(
    val _arena: String,
    override val id: String,
    val channel: M2ChannelContact,
    val unreadUmcNotifications: Int,
    val diffUpdates: String?,
    val preferences: String?,
    val postponedChannelItemRecord: String?,
    val tombstone: Boolean,
    val channelArchived: Boolean? = null
) : ARecord {
    /** The channel's contact, as the chats' code names it. */
    val contact: M2ChannelContact get() = channel


    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
