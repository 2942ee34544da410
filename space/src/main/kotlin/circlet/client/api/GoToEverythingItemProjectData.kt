package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A project found by go-to: the project, whether its key or its name matched the query and whether
 * the user starred it.
 */
@ApiSerializable
class GoToEverythingItemProjectData(
    val project: Ref<PR_Project>,
    val keyMatch: Boolean,
    val nameMatch: Boolean,
    val starred: Boolean,
)
