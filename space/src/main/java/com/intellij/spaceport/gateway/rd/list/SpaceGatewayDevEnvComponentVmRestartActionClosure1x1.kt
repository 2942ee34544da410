/*
 * Decides whether the restart action is offered for the captured workspace. It requires ACTIVATE
 * among the available actions and a Failed or FailedToStart state. A null access or action list
 * counts as not allowed.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.RdEnvironmentAction
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace

internal class SpaceGatewayDevEnvComponentVmRestartActionClosure1x1(private val env: Rd_Workspace) : () -> Boolean {
    override fun invoke(): Boolean {
        return if (env.access?.availableActions?.contains(RdEnvironmentAction.ACTIVATE) == true) setOf(RdWorkspaceState.Failed, RdWorkspaceState.FailedToStart).contains(env.state) else false
    }
}
