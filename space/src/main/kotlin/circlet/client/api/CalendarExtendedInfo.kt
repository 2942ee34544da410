package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A calendar with what the calendar service tells of it beyond its record.
 */
@ApiSerializable
class CalendarExtendedInfo
