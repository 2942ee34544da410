package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What the calendar service tells of a calendar that it reads from an iCalendar link.
 */
@ApiSerializable
class CalendarIcsInfo
