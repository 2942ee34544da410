package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to location data, as the service sends it.
 */
@ApiSerializable
class GoToLocationData
