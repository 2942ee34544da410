package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The repositories of a dev environment, with the one it was created from.
 */
@ApiSerializable
data class RdWorkspaceVcsData(
    val repositories: List<RdRepository>,
    val repositoryId: String?,
    val repoName: String,
    val repoUrl: String,
    val branch: String,
    val detached: Boolean
)
