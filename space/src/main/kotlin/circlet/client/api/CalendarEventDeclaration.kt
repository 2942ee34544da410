package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A custom event in a member's calendar.
 */
@ApiSerializable
class CalendarEventDeclaration
