package circlet.rd.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A change to the list of the user's own dev environments.
 */
@ApiSerializable
data class PersonalWorkspaceUpdate(
    val workspaceRef: Ref<Rd_Workspace>
)
