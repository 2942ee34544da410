package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change to a repository connection: the connection, by its id, and its new name and URL.
 */
@ApiSerializable
data class RdUpdateRepoConnection(
    val connectionId: RdRepoConnectionId,
    val name: String?,
    val url: String?
)
