package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The administrator role of a project.
 */
@ApiSerializable
class ProjectAdminRoleApi : ProjectRoleApi
