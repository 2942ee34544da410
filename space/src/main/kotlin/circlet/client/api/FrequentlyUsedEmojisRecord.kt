package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Frequently used emojis, as the records of its arena hold it.
 */
@ApiSerializable
data class FrequentlyUsedEmojisRecord(
    val frequentlyUsedEmojis: List<String>,
    val _arena: String
) : ARecord {
    /**
     * One record per arena: the id is the arena id, and it is never archived.
     */
    override val id: String get() = _arena
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
