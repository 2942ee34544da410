package com.intellij.spaceport.gateway.rd.list

import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import libraries.coroutines.extra.Lifetimed

/**
 * The repositories of a project that the list shows under [filter]: those with at least one environment it lets
 * through.
 */
internal class PersonalWorkspacesInProjectVMRdRepositoryDevEnvVmListClosure(
  private val context: AbstractSpaceGatewayContext,
  private val vm: PersonalWorkspacesInProjectVM,
) : (Lifetimed, List<SpaceGatewayRdRepositoryDevEnvsVm>, SpaceGatewayRdListFilter) -> List<SpaceGatewayRdRepositoryDevEnvsVm> {
  override fun invoke(lifetimed: Lifetimed, repositories: List<SpaceGatewayRdRepositoryDevEnvsVm>,
                      filter: SpaceGatewayRdListFilter): List<SpaceGatewayRdRepositoryDevEnvsVm> =
    repositories.filter { repository -> repository.workspaceVms.any { filter.check(it.devEnv.value) } }
}
