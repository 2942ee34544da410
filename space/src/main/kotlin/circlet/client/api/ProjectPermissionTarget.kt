package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A right checked in one project.
 */
@ApiSerializable
class ProjectPermissionTarget(val project: ProjectIdentifier) : PermissionTarget()
