package circlet.rd.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A change to the dev environments running on a repository.
 */
@ApiSerializable
data class RunningWorkspacesInRepositoryUpdate(
    val workspace: Ref<Rd_Workspace>,
    val running: Boolean
)
