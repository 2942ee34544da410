package circlet.rd.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A dev environment running on a repository when the list is opened.
 */
@ApiSerializable
data class RunningWorkspacesInRepositoryInitialRecord(
    val workspace: Ref<Rd_Workspace>
)
