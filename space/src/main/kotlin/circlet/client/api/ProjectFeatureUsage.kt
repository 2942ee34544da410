package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ApiSerializable

/**
 * The usage of one feature of a project, as the project's features usage record holds it.
 */
@ApiSerializable
data class ProjectFeatureUsage(
    val feature: ProjectFeature
)
