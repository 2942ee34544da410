package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A time zone, by its region id (e.g. "Europe/Berlin").
 */
@ApiSerializable
data class ATimeZone(val id: String)
