package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many members of a team are available on a day, as the team directory counts them.
 */
@ApiSerializable
class TD_TeamMemberAvailabilityStats
