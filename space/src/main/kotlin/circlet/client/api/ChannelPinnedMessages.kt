package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel pinned messages, as the records of its arena hold it.
 */
@ApiSerializable
data class ChannelPinnedMessages(
    val channel: Ref<M2ChannelRecord>,
    val lastModified: KDateTime?,
    override val id: String,
    val tombstone: Boolean,
    val pinnedMessages: List<String>?,
    val _arena: String
) : ARecord {
    /**
     * A record counts as archived only when tombstone is true, and it never has a temporary id.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
