package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A mapping of external groups to a team.
 */
@ApiSerializable
class ES_TeamMapping
