package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to team data, as the service sends it.
 */
@ApiSerializable
class GoToTeamData
