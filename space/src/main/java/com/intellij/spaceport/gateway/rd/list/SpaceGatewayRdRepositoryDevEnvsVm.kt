/*
 * Builds view models for the dev environments of one repository in the gateway list, giving each
 * environment a connect VM and a live instance type lookup.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.Rd_Workspace
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.utils.isDeletedOrDeleting
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.getOrNull
import runtime.reactive.property.map

class SpaceGatewayRdRepositoryDevEnvsVm(
  private val lifetime: Lifetime,
  context: AbstractSpaceGatewayContext,
  private val space: Workspace,
  private val devEnvs: List<Property<Rd_Workspace>>,
  private val instanceTypes: LoadingProperty<Map<String, RdInstanceTypeDTO>>,
) : AbstractSpaceGatewayContext by context {

  /**
   * first() throws on an empty list, so at least one environment is required; the name comes from
   * the first environment only.
   */
  val repositoryName: String = devEnvs.first().value.vcsData.repoName

  /**
   * The instance type is the loaded types map looked up by instanceTypeId, and it is null while
   * the types are loading or when the id is absent.
   */
  val workspaceVms = devEnvs.map { rdWorkspace ->
    val instanceType = lifetime.map(rdWorkspace, instanceTypes) { workspace, types ->
      types.getOrNull()?.get(workspace.instanceTypeId)
    }
    val connectVm = rdConnectManager().getConnectVm(space, rdWorkspace)

    // The filter below reads each state once, so environments deleted later stay in this fixed
    // list.
    SpaceGatewayDevEnvComponentVm(lifetime, space, rdWorkspace, connectVm, instanceType)
  }.filter { !it.state.value.isDeletedOrDeleting }

}
