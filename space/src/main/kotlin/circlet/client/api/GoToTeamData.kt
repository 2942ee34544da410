package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to team data, as the service sends it: the team found, whether the user starred it and, where
 * known, its members' count.
 */
@ApiSerializable
class GoToTeamData(
    val team: Ref<TD_Team>,
    val starred: Boolean = false,
    val membersCount: Int? = null
)
