package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A holiday, in the calendar.
 */
@ApiSerializable
class HolidaysEvent
