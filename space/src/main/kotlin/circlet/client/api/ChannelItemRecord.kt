package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A message in a channel.
 */
@ApiSerializable
data class ChannelItemRecord(
    val messageData: String,
    val attachmentsSharings: String?,
    val sender: CPrincipal,
    val _created: KDateTime,
    val _modified: Long,
    val meeting: String?,
    val edited: Boolean?,
    val control: String?,
    val file: String?,
    val imageFile: String?,
    val location: String?,
    val _arena: String,
    val _id: String,
    val tombstone: Boolean,
    val todo: String?,
    val poll: String?,
    val os: String?,
    val appInfo: String?,
    val action: String?,
    val gdoc: String?,
    val deleted: Boolean?,
    /**
     * The channel the message was posted in; null until the server has delivered it.
     */
    val channelId: String? = null
) : ARecord {
    override val id: String get() = _id
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
