package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A point on the map of a location.
 */
@ApiSerializable
data class TD_LocationMapPoint(
    override val id: String,
    val feature: String?,
    val version1: Int,
    val version2: Int,
    val timestamp: KDateTime,
    val title: String?,
    val description: String?,
    val _arena: String,
    /** When the point was put on the map; a tombstone takes its timestamp. */
    val created: KDateTime = timestamp
) : ARecord {
    /**
     * Map points never read as archived; the record has no tombstone flag to read.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
