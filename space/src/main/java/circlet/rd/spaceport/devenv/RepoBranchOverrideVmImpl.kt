/*
 * Keeps a reactive list of repository and branch overrides for a dev environment built from a
 * configuration template. Each added override gets its own repo and branch properties plus a
 * derived placeholder that shows the warmup's branch for the chosen repo, or else the template's
 * default placeholder.
 */
package circlet.rd.spaceport.devenv

import circlet.platform.api.Ref
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.spaceport.devconf.branchPlaceholder
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.mutableProperty

class RepoBranchOverrideVmImpl(
    ctx: VMCtx,
    private val template: Property<RdDevConfiguration?>,
    private val warmupRef: Property<Ref<Rd_WarmupExec>?>,
    private val messages: CreateDevConfBasedDevEnvMessages
) : VMBase(ctx), RepoBranchOverrideVm {

    override val overrides: MutableProperty<List<RepoBranchOverride>> = mutableProperty<List<RepoBranchOverride>>(emptyList())
    override val availableRepos: Property<List<RdRepoConnection>> = derived {
        // Empty when the template is null or has no repo connections; recomputed when the template
        // changes.
        template.live?.repoConnections?.map { it.connection.resolve() } ?: emptyList()
    }

    // Repository name -> branch hint taken from the warmup's VCS data
    private val warmupRepos: Property<Map<String?, String>?> = derived {
        warmupRef.live
            ?.property()?.live
            ?.vcsData?.repositories
            ?.filter { it.name != null && it.status != null }
            ?.associate {
                // The non-null assertion holds because the filter above drops entries without a
                // status; a status with no branch falls back to the template placeholder.
                val warmupBranch = it.status!!.branch
                it.name to (warmupBranch?.let { b -> messages.branch(b) } ?: messages.branchPlaceholder(template.live))
            }
    }
    private val defaultPlaceholder: Property<String> = derived {
        messages.branchPlaceholder(template.live)
    }

    override fun addNewOverride(initialRepo: String?, initialBranch: String?) {
        // With no initial repo, this uses the first entry of remainedRepos(); first() throws if
        // that list is empty.
        val repo = mutableProperty(initialRepo ?: remainedRepos().first().id)
        val branch = mutableProperty(initialBranch ?: "")
        val branchPlaceholder: Property<String> = derived {
            // Finds the selected repo by id to get its name, then looks that name up in the warmup
            // map; no match gives the default placeholder.
            warmupRepos.live?.get(availableRepos.live.firstOrNull { it.id == repo.live }?.name)
                ?: defaultPlaceholder.live
        }
        // Assigns a new list instead of changing the old one, so observers of overrides see the
        // update.
        overrides.value = overrides.value + RepoBranchOverride(repo, branch, branchPlaceholder)
    }
}
