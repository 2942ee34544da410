package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to location data, as the service sends it: the location found, whether it is one of the
 * user's own locations, and whether it was found by its name.
 */
@ApiSerializable
class GoToLocationData(
    val location: Ref<TD_Location>,
    val isMyLocation: Boolean = false,
    val nameMatch: Boolean = false
)
