package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A location with its time zone, as the team directory lists them.
 */
@ApiSerializable
class TD_LocationWithTimeZone
