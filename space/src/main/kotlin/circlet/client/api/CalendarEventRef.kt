package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An event in a member's calendar.
 */
@ApiSerializable
class CalendarEventRef
