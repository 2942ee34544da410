package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member taking part in a project, with the roles they hold there.
 */
@ApiSerializable
class ParticipantOnProject(val profile: Ref<TD_MemberProfile>, val roles: List<ProjectRoleApi>)
