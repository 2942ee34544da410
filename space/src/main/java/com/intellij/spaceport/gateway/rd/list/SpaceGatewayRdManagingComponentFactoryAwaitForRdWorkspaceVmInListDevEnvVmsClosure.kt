/*
 * Flattens the list VM's personal workspace groups into one list of dev environment VMs, reading
 * both nested properties with getLive so the derived result tracks changes at each level.
 */
package com.intellij.spaceport.gateway.rd.list

import runtime.reactive.XTrackableLifetimed
import runtime.reactive.getLive

internal class SpaceGatewayRdManagingComponentFactoryAwaitForRdWorkspaceVmInListDevEnvVmsClosure(
  private val rdListVm: SpaceGatewayRdListVm,
) : (XTrackableLifetimed) -> List<SpaceGatewayDevEnvComponentVm> {

  override fun invoke(derived: XTrackableLifetimed): List<SpaceGatewayDevEnvComponentVm> {
    return derived.getLive(rdListVm.allPersonalWorkspacesInProjectVM).flatMap { personalRepos ->
      derived.getLive(personalRepos.rdRepositoryDevEnvVmList).flatMap { repoVm ->
        repoVm.workspaceVms
      }
    }
  }
}
