package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A message in a channel.
 */
@ApiSerializable
data class ChannelItemRecord(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String,
    /**
     * The channel the message was posted in; null until the server has delivered it.
     */
    val channelId: String? = null
) : ARecord {
    override val temporaryId: String? get() = null
}
