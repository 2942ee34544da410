package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The days a member does not work, in the calendar.
 */
@ApiSerializable
class NonWorkingDaysEvent
