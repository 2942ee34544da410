package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel content, as the records of its arena hold it.
 */
@ApiSerializable
data class M2ChannelContentRecord(
    val _arena: String,
    override val id: String,
    val state: String?
) : ARecord {
    /**
     * Never archived: this record has no tombstone, so the value is fixed.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
