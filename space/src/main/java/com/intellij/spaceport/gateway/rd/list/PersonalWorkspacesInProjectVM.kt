/*
 * Provides a reactive view model of the current user's dev environments in one Space project. The
 * companion create fetches those workspaces and passes them to the private constructor. devEnvList
 * is the single mutable source: the emptiness flag, the project name and the per-repository child
 * view models are all derived from it. updateRdWorkspace keeps that list in step with incoming
 * workspace changes, and the filter property narrows the per-repository list that is exposed.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.property
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.impl.rdWorkspaceService
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.rd.SpaceIdeTypeMapping
import com.intellij.spaceport.gateway.utils.deletedStatuses
import com.intellij.spaceport.gateway.utils.isDeletedOrDeleting
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.batchAll
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

internal class PersonalWorkspacesInProjectVM private constructor(
  override val lifetime: Lifetime,
  context: AbstractSpaceGatewayContext,
  internal val space: Workspace,
  val projectId: String,
  initialList: List<Property<Rd_Workspace>>,
  filter: Property<SpaceGatewayRdListFilter>,
  internal val instanceTypes: LoadingProperty<Map<String, RdInstanceTypeDTO>>,
) : Lifetimed, AbstractSpaceGatewayContext by context {

  private val devEnvList: MutableProperty<List<Property<Rd_Workspace>>> = mutableProperty(initialList)
  /**
   * initialList must be non-empty, because first() throws otherwise. The project reference is
   * fixed here, while projectName follows whatever workspace is first in the list.
   */
  val project: Ref<PR_Project> = initialList.first().value.project

  val isEmpty: Property<Boolean> = map(devEnvList) { it.isEmpty() }

  /**
   * The name is re-read from the first workspace's project each time the list changes, and falls
   * back to a constant property when the list is empty.
   */
  val projectName: Property<String> = flatMap(devEnvList) { list ->
    val firstWorkspace = list.firstOrNull()
    if (firstWorkspace == null) {
      property("")
    }
    else {
      firstWorkspace.value.project.property().map(this) { it.name }
    }
  }

  /**
   * Workspaces whose IDE type has no known product are dropped. The rest are grouped by repository
   * name, giving one child view model per repository. For example, three workspaces across two
   * repositories yield two child view models.
   */
  private val allDevEnvVmList: Property<List<SpaceGatewayRdRepositoryDevEnvsVm>> = lifetime.map(devEnvList) { rdWorkspaces ->
    val vmLifetime = this.lifetime
    rdWorkspaces
      .filter { checkIDE(it.value) }
      .groupBy { workspace -> workspace.value.vcsData.repoName }
      .map { (_, rdWorkspaces) ->
        SpaceGatewayRdRepositoryDevEnvsVm(vmLifetime, context, space, rdWorkspaces, instanceTypes)
      }
  }
  /**
   * The visible list is recomputed whenever either the repository list or the filter changes.
   */
  val rdRepositoryDevEnvVmList: Property<List<SpaceGatewayRdRepositoryDevEnvsVm>> =
    lifetime.map(allDevEnvVmList, filter, PersonalWorkspacesInProjectVMRdRepositoryDevEnvVmListClosure(context, this))

  private fun checkIDE(workspace: Rd_Workspace): Boolean {
    return SpaceIdeTypeMapping.getIdeProduct(workspace.ideType) != null
  }

  /**
   * Only two cases change the list. A known workspace that is now deleted or deleting is removed,
   * and an unknown workspace that is not deleted is prepended. A known live workspace keeps its
   * existing property entry.
   */
  fun updateRdWorkspace(devEnv: Property<Rd_Workspace>) {
    val devEnvId = devEnv.value.id
    val currentDevEnv = devEnvList.value.firstOrNull { it.value.id == devEnvId }
    if (currentDevEnv != null) {
      if (devEnv.value.isDeletedOrDeleting()) {
        devEnvList.value = devEnvList.value.filterNot { it.value.id == devEnvId }
      }
    }
    else {
      if (!devEnv.value.isDeletedOrDeleting()) {
        devEnvList.value = listOf(devEnv) + devEnvList.value
      }
    }
  }

  companion object {

    suspend fun create(
      lt: Lifetime,
      context: AbstractSpaceGatewayContext,
      space: Workspace,
      projectId: String,
      filter: Property<SpaceGatewayRdListFilter>,
      instanceTypes: LoadingProperty<Map<String, RdInstanceTypeDTO>>,
    ): PersonalWorkspacesInProjectVM {
      val service = rdWorkspaceService(space.client.api)
      // Deleted states are excluded, all batches are requested, and only workspaces owned by the
      // user are returned.
      val projectDevEnvs = service.getProjectWorkspaces(ProjectIdentifier.Id(projectId),
                                                        states = RdWorkspaceState.entries.toMutableList() - deletedStatuses,
                                                        batchInfo = batchAll,
                                                        ownerFilter = RdWorkspaceOwnerFilter.OwnedByMe)
        .data
        .map { it.property() }

      return PersonalWorkspacesInProjectVM(lt, context, space, projectId, projectDevEnvs, filter, instanceTypes)
    }
  }
}
