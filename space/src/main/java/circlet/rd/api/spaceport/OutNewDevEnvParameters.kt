/*
 * Holds parameters for a new dev environment as typed references: the template points to a dev
 * configuration and the warmup to a warmup execution.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.Ref
import circlet.rd.api.warmup.Rd_WarmupExec

/**
 * Every field defaults to null, so an instance can carry no template or repositories at all.
 */
data class OutNewDevEnvParameters(
    val template: Ref<RdDevConfiguration>? = null,
    @Deprecated(
        message = "There are multiple repositories now, use reposWithBranch",
        ReplaceWith("reposWithBranch")
    )
    val branch: String? = null,
    val reposWithBranch: List<RepoWithBranch>? = null,
    @Deprecated("warmup is null everytime, use findSuitableWarmup to retrieve it")
    val warmup: Ref<Rd_WarmupExec>? = null
)
