package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many members of a project are available on a day.
 */
@ApiSerializable
class PR_ProjectMemberAvailabilityStats
