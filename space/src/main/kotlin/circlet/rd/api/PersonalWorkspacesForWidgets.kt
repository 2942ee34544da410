package circlet.rd.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The user's own dev environments as widgets show them.
 */
@ApiSerializable
data class PersonalWorkspacesForWidgets(
    val workspaces: List<Ref<Rd_Workspace>>
)
