/*
 * Returns the workspace's state reason only when its state is Unhealthy, Failed or FailedToStart;
 * any other state returns null, even if a reason is set.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import libraries.coroutines.extra.Lifetimed

internal object SpaceGatewayDevEnvComponentVmErrorStateReasonClosure : (Lifetimed, Rd_Workspace) -> String? {

    override fun invoke(lifetimed: Lifetimed, it: Rd_Workspace): String? {
        return when (it.state) {
            RdWorkspaceState.Unhealthy, RdWorkspaceState.Failed, RdWorkspaceState.FailedToStart -> it.stateReason
            else -> null
        }
    }

}
