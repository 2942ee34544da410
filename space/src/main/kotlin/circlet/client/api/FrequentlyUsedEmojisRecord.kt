package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Frequently used emojis, as the records of its arena hold it.
 */
@ApiSerializable
data class FrequentlyUsedEmojisRecord(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String,
    val emojis: List<String>
) : ARecord {
    override val temporaryId: String? get() = null
}
