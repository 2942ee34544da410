/*
 * Input values for creating a new dev environment, where every field is optional and defaults to
 * null.
 */
package circlet.rd.api.spaceport

data class InNewDevEnvParameters(
    val template: String? = null,
    @Deprecated(
        message = "There are multiple repositories now, use reposWithBranch",
        ReplaceWith("reposWithBranch")
    )
    val branch: String? = null,
    val reposWithBranch: List<RepoWithBranch>? = null,
    val warmup: String? = null
)
