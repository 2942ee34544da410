package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat channel and its contact.
 */
@ApiSerializable
data class M2ChannelRecord(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String,
    val contact: M2ChannelContact? = null
) : ARecord {
    override val temporaryId: String? get() = null
}
