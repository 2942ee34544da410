package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A role of a member in a project, as the service gives it.
 */
@ApiSerializable
interface ProjectRoleApi
