package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A dev environment as a link preview shows it.
 */
@ApiSerializable
data class RdWorkspacePreview(
    val name: String,
    val state: RdWorkspaceState
)
