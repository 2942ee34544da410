/*
 * Resolves the state shown for a workspace: a locally changed status, when set, overrides the
 * state the workspace reports.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import libraries.coroutines.extra.Lifetimed

internal object SpaceGatewayDevEnvComponentVmStateClosure : (Lifetimed, Rd_Workspace, RdWorkspaceState?) -> RdWorkspaceState {
    override fun invoke(
        lifetimed: Lifetimed,
        currentRdWorkspace: Rd_Workspace,
        currentLocallyChangedStatus: RdWorkspaceState?
    ): RdWorkspaceState {
        // Once the local status is cleared to null, the reported state shows again.
        return currentLocallyChangedStatus ?: currentRdWorkspace.state
    }
}
