package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat channel and its contact, with its count of messages, its last message and its participants as the
 * channel counts them.
 */
@ApiSerializable
data class M2ChannelRecord(
    val _arena: String,
    override val id: String,
    val contact: M2ChannelContact,
    val unreadUmcNotifications: Int,
    val diffUpdates: String?,
    val preferences: String?,
    val postponedChannelItemRecord: String?,
    val tombstone: Boolean,
    val channelArchived: Boolean? = null,
    val totalMessages: Int = 0,
    val lastMessage: MessageInfo? = null,
    val participants: List<ChannelParticipant>? = null
) : ARecord {
    /** A record whose contact is given as the [channel] (as the arenas' placeholders give it). */
    constructor(
        _arena: String,
        id: String,
        channel: M2ChannelContact,
        unreadUmcNotifications: Int,
        diffUpdates: String?,
        preferences: String?,
        postponedChannelItemRecord: String?,
        tombstone: Boolean
    ) : this(_arena, id, channel, unreadUmcNotifications, diffUpdates, preferences, postponedChannelItemRecord, tombstone, null)

    /** The channel's contact, as the channel's readers name it. */
    val channel: M2ChannelContact get() = contact

    /** A copy with the channel [archived] or [deleted] (a tombstone), as the header writes it optimistically. */
    fun copy(archived: Boolean = channelArchived == true, deleted: Boolean = tombstone): M2ChannelRecord =
        copy(tombstone = deleted, channelArchived = archived)

    /**
     * Archived follows tombstone, the deleted flag, not channelArchived. A call to copy(archived =
     * true) leaves this false, while copy(deleted = true) makes it true.
     */
    override val archived: Boolean get() = tombstone
    /**
     * The arena id is _arena exactly as given.
     */
    override val arenaId: String get() = _arena
    /**
     * Always null: channel records never carry a temporary id.
     */
    override val temporaryId: String? get() = null
}
