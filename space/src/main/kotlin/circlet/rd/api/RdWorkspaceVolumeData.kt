package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The disk volume of a dev environment.
 */
@ApiSerializable
data class RdWorkspaceVolumeData(
    val volumeId: String,
    val sizeMb: Long
)
