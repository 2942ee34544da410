package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * All reactions to a message.
 */
@ApiSerializable
data class AllReactionsToItemRecord(
    override val id: String,
    val _arena: String,
    val _reactions: String?,
    val _cachedEmojiInfo: String?,
    /** The item's reactions, one record for each emoji. */
    val emojiReactions: List<Ref<EmojiReactionRecord>>? = null
) : ARecord {
    /**
     * This record has no tombstone, so it never reads as archived.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    /**
     * It is never given a temporary id.
     */
    override val temporaryId: String? get() = null
}
