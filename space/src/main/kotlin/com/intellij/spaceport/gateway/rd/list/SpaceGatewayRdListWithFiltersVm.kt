package com.intellij.spaceport.gateway.rd.list

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.xPagedListOf
import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.map

/**
 * The dev environment list under the filters the user sets: a text the names contain and a project.
 */
class SpaceGatewayRdListWithFiltersVm(
  override val lifetime: Lifetime,
  context: AbstractSpaceGatewayContext,
  val space: Workspace,
) : Lifetimed {
  val textFilter: MutableProperty<String> = mutableProperty("")

  val projectFilter: MutableProperty<Ref<PR_Project>?> = mutableProperty(null)

  /**
   * A change to either filter gives a new filter, which the list applies.
   */
  private val filter: Property<SpaceGatewayRdListFilter> = map(textFilter, projectFilter) { text, project -> SpaceGatewayRdListFilter(text, project) }

  /**
   * Project choices come from all project models, including those whose environments are now gone.
   */
  val rdListVm: SpaceGatewayRdListVm = SpaceGatewayRdListVm(lifetime, context, space, filter)

  /**
   * The projects to choose from: those in which the user has environments.
   */
  val projectsToFilterFlux: Property<XPagedListOnFlux<Ref<PR_Project>>> =
    property(xPagedListOf(derived { rdListVm.allPersonalWorkspacesInProjectVM.live.map { it.project } }))
}
