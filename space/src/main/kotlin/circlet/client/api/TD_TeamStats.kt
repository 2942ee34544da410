package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many members a team has.
 */
@ApiSerializable
class TD_TeamStats
