package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel subscribers counter2, as the records of its arena hold it.
 */
@ApiSerializable
data class ChannelSubscribersCounter2(
    val _arena: String,
    val count: Int,
    val tombstone: Boolean?
) : ARecord {
    /**
     * Keyed by arena like ChannelSubscribersCounter, and archived only when tombstone is
     * explicitly true.
     */
    override val id: String get() = _arena
    override val archived: Boolean get() = tombstone == true
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
