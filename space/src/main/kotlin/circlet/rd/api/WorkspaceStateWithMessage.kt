package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The state of a dev environment, with what the server says of it.
 */
@ApiSerializable
data class WorkspaceStateWithMessage(
    val state: RdWorkspaceState,
    val message: String?
)
