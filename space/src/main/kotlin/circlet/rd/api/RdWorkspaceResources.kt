package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The computing resources of a dev environment.
 */
@ApiSerializable
data class RdWorkspaceResources(
    val cpu: Int,
    val memoryMb: Int,
    val diskGb: Int
)
