package circlet.rd.api.spaceport

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A repository of a template, with the branch to check out.
 */
@ApiSerializable
data class RepoConnectionWithBranch(
    val connection: Ref<RdRepoConnection>,
    val branch: String?
)
