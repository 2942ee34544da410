package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A public holiday in short.
 */
@ApiSerializable
class PublicHolidayShort
