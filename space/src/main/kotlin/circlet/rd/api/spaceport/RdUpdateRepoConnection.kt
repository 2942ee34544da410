package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change to a repository connection.
 */
@ApiSerializable
data class RdUpdateRepoConnection(
    val name: String?,
    val url: String?
)
