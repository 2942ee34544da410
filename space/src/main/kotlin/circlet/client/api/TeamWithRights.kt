package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A team and the rights that the signed-in user has in it.
 */
@ApiSerializable
class TeamWithRights(val team: String, val rights: List<String>)
