package circlet.client.api.chat

import circlet.client.api.ChannelTypePublicFeed
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The unread status of a type of channel, as the records of its arena hold it.
 */
@ApiSerializable
data class ChannelTypeUnreadStatusRecord(
    val channelType: ChannelTypePublicFeed,
    val channelUnreadStatus: M2UnreadStatus,
    val previewChannelRecordId: String,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    /**
     * The record has no id of its own and goes by the preview channel record's id.
     */
    override val id: String get() = previewChannelRecordId
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
