package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Article channel, as the records of its arena hold it.
 */
@ApiSerializable
data class ArticleChannelRecord(
    override val id: String,
    val tombstone: Boolean,
    val rootM2Channel: Ref<M2ChannelRecord>,
    val channel: String?,
    val reaction: Ref<AllReactionsToItemRecord>,
    val _arena: String
) : ARecord {
    /**
     * A tombstoned channel reads as archived, so filters on archived records skip it.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * It is never given a temporary id.
     */
    override val temporaryId: String? get() = null
}
