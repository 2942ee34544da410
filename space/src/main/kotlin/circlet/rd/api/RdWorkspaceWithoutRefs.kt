package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A dev environment's details with its references left out.
 */
@ApiSerializable
data class RdWorkspaceWithoutRefs(
    val id: String,
    val name: String
)
