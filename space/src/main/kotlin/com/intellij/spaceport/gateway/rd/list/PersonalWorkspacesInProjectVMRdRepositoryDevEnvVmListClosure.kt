package com.intellij.spaceport.gateway.rd.list

import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import libraries.coroutines.extra.Lifetimed

/**
 * The repositories of a project that the list shows under [filter], each with only the environments it lets through.
 */
internal class PersonalWorkspacesInProjectVMRdRepositoryDevEnvVmListClosure(
  private val context: AbstractSpaceGatewayContext,
  private val vm: PersonalWorkspacesInProjectVM,
) : (Lifetimed, List<SpaceGatewayRdRepositoryDevEnvsVm>, SpaceGatewayRdListFilter) -> List<SpaceGatewayRdRepositoryDevEnvsVm> {
  /**
   * A repository with no environment passing the filter is left out entirely rather than shown
   * empty. Each kept one gets a new view model on lifetimed.
   */
  override fun invoke(lifetimed: Lifetimed, repositories: List<SpaceGatewayRdRepositoryDevEnvsVm>,
                      filter: SpaceGatewayRdListFilter): List<SpaceGatewayRdRepositoryDevEnvsVm> =
    repositories.mapNotNull { repository ->
      repository.workspaceVms.map { it.devEnv }.filter { filter.check(it.value) }.takeIf { it.isNotEmpty() }
        ?.let { SpaceGatewayRdRepositoryDevEnvsVm(lifetimed.lifetime, context, vm.space, it, vm.instanceTypes) }
    }
}
