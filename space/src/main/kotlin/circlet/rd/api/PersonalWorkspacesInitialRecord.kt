package circlet.rd.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The user's own dev environments when the list is opened.
 */
@ApiSerializable
data class PersonalWorkspacesInitialRecord(
    val workspaces: List<Ref<Rd_Workspace>>
)
