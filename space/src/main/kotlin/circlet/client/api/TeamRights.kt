package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The team rights of the signed-in user, as the permission checker's flux pushes them.
 */
@ApiSerializable
class TeamRights(val teamToRights: List<TeamWithRights>)
