package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Custom emoji version, as the records of its arena hold it.
 */
@ApiSerializable
data class CustomEmojiVersionRecord(
    override val id: String,
    val _arena: String,
    val version: Long
) : ARecord {
    /**
     * Custom emoji versions are never reported archived, whatever their version.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
