package com.intellij.spaceport.gateway.rd.list

import circlet.platform.client.resolveOrFetch
import circlet.rd.api.RdWorkspaceStateFilter
import circlet.rd.api.impl.rdPersonalWorkspacesService
import circlet.rd.api.impl.rdInstanceTypesService
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.launchOnUi
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested
import runtime.batch.batchAll
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.load
import runtime.reactive.mutableProperty

/**
 * The signed-in user's dev environments, a view model per project: loaded from the service's channel of the user's
 * environments, which then tells of each environment that comes or changes. Each environment's record follows its
 * changes by itself.
 */
class SpaceGatewayRdListVm(
  override val lifetime: Lifetime,
  private val context: AbstractSpaceGatewayContext,
  val space: Workspace,
  private val filter: Property<SpaceGatewayRdListFilter>,
) : Lifetimed {
  /**
   * True until the channel first answers or fails; never set back to true.
   */
  private val loading: MutableProperty<Boolean> = mutableProperty(true)

  /**
   * Whether the service offers dev environments at all: known once the list has loaded, false when it refused.
   */
  val rdReleased: MutableProperty<LoadingValue<Boolean>> = mutableProperty(LoadingValue.Loading)

  internal val allPersonalWorkspacesInProjectVM: MutableProperty<List<PersonalWorkspacesInProjectVM>> = mutableProperty(emptyList())

  /**
   * The projects in which the user has environments now.
   */
  internal val personalWorkspacesInProjectVMs: Property<List<PersonalWorkspacesInProjectVM>> =
    derived { allPersonalWorkspacesInProjectVM.live.filter { !it.isEmpty.live } }

  /**
   * Instance types by id, loaded once over all pages (batchAll).
   */
  private val instanceTypes: LoadingProperty<Map<String, RdInstanceTypeDTO>> = load {
    space.client.api.rdInstanceTypesService().getInstanceTypes(null, batchAll)?.data.orEmpty().associateBy { it.id }
  }

  fun isLoading(): Property<Boolean> = loading

  fun isEmpty(): Property<Boolean> = derived { personalWorkspacesInProjectVMs.live.isEmpty() }

  init {
    // The subscription runs on the UI thread and ends with lifetime.
    lifetime.launchOnUi { subscribeOnWorkspaces() }
  }

  private suspend fun subscribeOnWorkspaces() {
    // Nested so the channel ends with this view model's lifetime.
    val channelLifetime: LifetimeSource = lifetime.nested()
    val workspaces = try {
      space.client.api.rdPersonalWorkspacesService().getPersonalWorkspacesChannel(channelLifetime, RdWorkspaceStateFilter.All, null, null, null, null)
    }
    catch (e: Exception) {
      rdReleased.value = LoadingValue.Loaded(false)
      loading.value = false
      return
    }
    // Each project appears once, however many environments it holds.
    val projectIds = workspaces.initial.workspaces.map { it.resolveOrFetch().projectId }.distinct()
    allPersonalWorkspacesInProjectVM.value = projectIds.map { projectVm(it) }
    rdReleased.value = LoadingValue.Loaded(true)
    loading.value = false
    // Runs until the channel closes; each update goes to its project's model, or adds a model for
    // a project not seen before.
    for (update in workspaces.channel) {
      val projectId = update.workspaceRef.resolveOrFetch().projectId
      val repositoryWorkspacesVM = allPersonalWorkspacesInProjectVM.value.firstOrNull { it.projectId == projectId }
      if (repositoryWorkspacesVM != null) {
        SpaceGatewayRdListVmSubscribeOnWorkspacesClosure2x1(repositoryWorkspacesVM, update)(update.workspaceRef.resolveOrFetch())
      }
      else {
        allPersonalWorkspacesInProjectVM.value += projectVm(projectId)
      }
    }
  }

  private suspend fun projectVm(projectId: String): PersonalWorkspacesInProjectVM =
    PersonalWorkspacesInProjectVM.create(lifetime, context, space, projectId, filter, instanceTypes)
}
