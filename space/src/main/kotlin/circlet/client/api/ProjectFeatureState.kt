package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether a feature of a project is turned on, as the project's features record holds it.
 */
@ApiSerializable
data class ProjectFeatureState(
    val feature: ProjectFeature,
    val enabled: Boolean
)
