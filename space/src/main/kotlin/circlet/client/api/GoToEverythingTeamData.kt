package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A team found to invite to a channel.
 */
@ApiSerializable
class GoToEverythingTeamData
