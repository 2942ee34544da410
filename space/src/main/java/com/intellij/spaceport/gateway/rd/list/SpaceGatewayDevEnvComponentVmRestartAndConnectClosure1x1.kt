/*
 * Predicate that is true for any workspace whose state is neither Failed nor FailedToStart.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace

internal object SpaceGatewayDevEnvComponentVmRestartAndConnectClosure1x1 : (Rd_Workspace) -> Boolean {
    override fun invoke(it: Rd_Workspace): Boolean {
        return !listOf(RdWorkspaceState.FailedToStart, RdWorkspaceState.Failed).contains(it.state)
    }
}
