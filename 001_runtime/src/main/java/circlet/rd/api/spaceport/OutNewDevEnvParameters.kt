/*
 * Carries all-optional inputs for a new dev environment: a configuration template, branches and a
 * warmup execution reference.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.Ref
import circlet.rd.api.warmup.Rd_WarmupExec

data class OutNewDevEnvParameters(
    val template: Ref<RdDevConfiguration>? = null,
    @Deprecated("There are multiple repositories now, use reposWithBranch", ReplaceWith("reposWithBranch"))
    val branch: String? = null,
    val reposWithBranch: List<RepoWithBranch>? = null,
    val warmup: Ref<Rd_WarmupExec>? = null
)
