package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member joining or leaving a team, in the calendar.
 */
@ApiSerializable
class MembershipEvent
