package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The map of a location, as the team directory returns it.
 */
@ApiSerializable
class TD_LocationMap
