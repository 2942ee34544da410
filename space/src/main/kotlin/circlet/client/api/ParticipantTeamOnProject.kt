package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A team taking part in a project, with the roles it holds there.
 */
@ApiSerializable
class ParticipantTeamOnProject(val team: Ref<TD_Team>, val roles: List<ProjectRoleApi>)
