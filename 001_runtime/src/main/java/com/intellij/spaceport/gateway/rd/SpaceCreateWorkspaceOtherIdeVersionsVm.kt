/*
 * Holds the state for choosing a version of one IDE type. The versions come from the server as a
 * paged list in batches of 20, and the user's choice starts as null.
 */
package com.intellij.spaceport.gateway.rd

import circlet.platform.client.xPagedListOnFlux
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
    private val sortOrder: IdeVersionSortOrder = IdeVersionSortOrder.ByReleaseDate
) {
    private val rdConfig: RdConfigService = space.client.api.rdConfigService()

    val selectedVersion: MutableProperty<IdeVersionDetails?> = mutableProperty(null)
    /**
     * Each batch request sends the same IDE type id and sort order. The selector lambda reads each
     * item's build.
     */
    val versionListState = lt.xPagedListOnFlux(
        space.client,
        20,
        { it.build },
        true
    ) { batchInfo -> rdConfig.fetchIdeVersions(batchInfo, null, ideType.id, false, sortOrder) }
}
