package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Emoji reaction, as the records of its arena hold it.
 */
@ApiSerializable
data class EmojiReactionRecord(
    override val id: String,
    val _arena: String,
    val emoji: String,
    val userName: String,
    val reactedAt: Int,
    val removed: Boolean,
    val timestamp: Long,
    val userId: String?,
    /** How many gave the emoji. */
    val count: Int = 0,
    /** The reaction's place among the item's reactions. */
    val order: Long = 0,
    /** Whether the current member is one of those who gave it. */
    val meReacted: Boolean = false
) : ARecord {
    /**
     * Always false: archiving is not tracked here; [removed] is a separate field carried as sent.
     */
    override val archived: Boolean get() = false
    /**
     * The arena id is the serialized [_arena] field as it arrived.
     */
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
