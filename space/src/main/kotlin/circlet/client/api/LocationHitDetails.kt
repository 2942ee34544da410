package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A full-text search hit of a location.
 */
@ApiSerializable
class LocationHitDetails(
    val ref: Ref<TD_Location>,
) : EntityHitDetails
