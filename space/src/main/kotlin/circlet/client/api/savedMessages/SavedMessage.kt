package circlet.client.api.savedMessages

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A saved message, as the records of its arena hold it.
 */
@ApiSerializable
data class SavedMessage(
    val _arena: String,
    override val id: String,
    val channel: Ref<M2ChannelRecord>,
    val item: Ref<ChannelItemRecord>,
    val _timestamp: KDateTime,
    val tombstone: Boolean
) : ARecord {
    /**
     * Archived mirrors tombstone, and arenaId returns _arena. temporaryId is always null, so a
     * saved message is never a temporary record.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
