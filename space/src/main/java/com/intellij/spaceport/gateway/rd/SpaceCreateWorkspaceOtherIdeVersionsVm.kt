/*
 * Backs a list of versions for one IDE type. The list is paged, tied to the lifetime and fetched
 * from the RD config service. The mutable selected version starts at null.
 */
package com.intellij.spaceport.gateway.rd

import circlet.platform.client.xPagedListOnFlux
import circlet.platform.client.XPagedListOnFlux
import circlet.rd.api.IdeType
import circlet.rd.api.IdeVersionSortOrder
import circlet.rd.api.RdConfigService
import circlet.rd.api.ide.versions.IdeVersionDetails
import circlet.rd.api.impl.rdConfigService
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

class SpaceCreateWorkspaceOtherIdeVersionsVm(
  lt: Lifetime,
  space: Workspace,
  private val ideType: IdeType,
  private val sortOrder: IdeVersionSortOrder = IdeVersionSortOrder.ByReleaseDate,
) {
  private val rdConfig: RdConfigService = space.client.api.rdConfigService()
  val selectedVersion: MutableProperty<IdeVersionDetails?> = mutableProperty(null)

  val versionListState: XPagedListOnFlux<IdeVersionDetails> = run {
    val pageSize = 20
    // Pages hold 20 items and each item is read through its build. Each request passes the paging
    // params, the IDE type id and the sort order, which is release date unless one is given.
    lt.xPagedListOnFlux(
      space.client,
      pageSize,
      { it.build },
      true,
    ) { params -> rdConfig.fetchIdeVersions(params, null, ideType.id, false, sortOrder) }
  }
}
