/*
 * Callback that, when invoked, asks the workspaces view model to refresh the workspace referenced
 * by the captured update.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.platform.client.property
import circlet.rd.api.PersonalWorkspaceUpdate
import circlet.rd.api.Rd_Workspace

internal class SpaceGatewayRdListVmSubscribeOnWorkspacesClosure2x1(
    private val repositoryWorkspacesVM: PersonalWorkspacesInProjectVM,
    private val update: PersonalWorkspaceUpdate
) : (Rd_Workspace) -> Unit {

    /**
     * The passed workspace is not used; only update.workspaceRef decides what gets refreshed.
     */
    override fun invoke(it: Rd_Workspace) {
        repositoryWorkspacesVM.updateRdWorkspace(update.workspaceRef.property())
    }
}
