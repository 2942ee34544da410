package circlet.rd.spaceport.devenv

import circlet.rd.api.spaceport.RdRepoConnection
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * The branches chosen per repository of a template with several repositories.
 */
interface RepoBranchOverrideVm {
    /**
     * A repository already named by a row is left out of remainedRepos.
     */
    val overrides: MutableProperty<List<RepoBranchOverride>>

    /**
     * remainedRepos reads both values when called and does not follow later changes.
     */
    val availableRepos: Property<List<RdRepoConnection>>

    fun addNewOverride(initialRepo: String? = null, initialBranch: String? = null)

    /**
     * The repositories that have no override yet.
     */
    fun remainedRepos(): List<RdRepoConnection> =
        availableRepos.value.filter { repo -> overrides.value.none { it.repoId.value == repo.id } }
}
