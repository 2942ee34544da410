package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A point on the map of a location.
 */
@ApiSerializable
data class TD_LocationMapPoint(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
