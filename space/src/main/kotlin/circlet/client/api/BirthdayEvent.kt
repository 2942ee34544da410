package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's birthday in the calendar.
 */
@ApiSerializable
class BirthdayEvent
