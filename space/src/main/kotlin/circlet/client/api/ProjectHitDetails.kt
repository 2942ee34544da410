package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A full-text search hit of a project.
 */
@ApiSerializable
class ProjectHitDetails(
    val ref: Ref<PR_Project>,
) : EntityHitDetails
