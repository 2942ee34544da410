package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A time zone.
 */
@ApiSerializable
class ATimeZone
