package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The member counts of a location, as the member locations service returns them.
 */
@ApiSerializable
class TD_LocationStats
