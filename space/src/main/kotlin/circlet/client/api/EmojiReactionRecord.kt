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
    val userId: String?
) : ARecord {
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
