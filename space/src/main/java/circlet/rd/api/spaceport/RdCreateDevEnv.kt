/*
 * Describes a request to create a dev environment as a sealed hierarchy; the DevConfBased variant
 * starts from an existing dev configuration id.
 */
package circlet.rd.api.spaceport

sealed class RdCreateDevEnv {
    /**
     * Every variant must supply this, and null is allowed.
     */
    abstract val warmupSnapshotId: String?

    data class DevConfBased(
        val devConfId: String,
        val name: String?,
        @Deprecated(
            message = "There are multiple repositories now, use reposWithBranch",
            replaceWith = ReplaceWith("reposWithBranch")
        )
        val branch: String? = null,
        val reposWithBranch: List<RepoWithBranch>? = null,
        val personalParameters: List<RdPersonalParameterMapping> = emptyList(),
        override val warmupSnapshotId: String?,
    ) : RdCreateDevEnv()
}
