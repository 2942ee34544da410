package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ApiSerializable

/**
 * The items pinned in one feature of a project, as the project's and a member's pins records hold them.
 */
@ApiSerializable
data class CommonProjectFeaturePins(
    val feature: ProjectFeature,
    val items: List<CommonProjectFeaturePinnedItem>
)
