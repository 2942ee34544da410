package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * A repository to give a template, with the branch to check out.
 */
@ApiSerializable
data class RdSetDevConfigurationRepoConnection(
    val repoConnectionId: RdRepoConnectionId,
    val branch: String?
)
