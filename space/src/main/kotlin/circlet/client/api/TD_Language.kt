package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A language that members speak.
 */
@ApiSerializable
data class TD_Language(
    override val id: String,
    val shortName: String,
    val version: String,
    val locale: String,
    val title: String,
    val openVsxName: String,
    val _arena: String
) : ARecord {
    /**
     * Languages are never archived: the record has no tombstone to read, and never a temporary id.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
