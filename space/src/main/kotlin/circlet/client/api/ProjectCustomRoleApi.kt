package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A custom role of a project, by the id of the role.
 */
@ApiSerializable
class ProjectCustomRoleApi(val role: String) : ProjectRoleApi
