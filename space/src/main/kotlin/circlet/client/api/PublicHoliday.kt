package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A public holiday of a calendar.
 */
@ApiSerializable
class PublicHoliday
