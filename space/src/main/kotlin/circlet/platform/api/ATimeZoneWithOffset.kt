package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A time zone with its offset.
 */
@ApiSerializable
class ATimeZoneWithOffset
