package circlet.gotoEverything.providers

import circlet.client.api.GoToTeamData
import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

/**
 * Serializable details of a team's go-to item.
 */
class GotoTeam(
    override val key: String,
    override val details: GoToTeamData
) : GotoItemSerializableDetails<GoToTeamData>

/**
 * The team directory's page of a team or of a location (the page with no other filter).
 */
fun Navigator.team(teamId: String? = null, teamLocationId: String? = null): Location =
    team(teamId, teamLocationId, null, null, null, null)
