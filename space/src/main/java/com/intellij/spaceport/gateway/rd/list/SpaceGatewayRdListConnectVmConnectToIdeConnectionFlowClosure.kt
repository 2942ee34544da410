/*
 * Returns vm.space on each invocation, so the property is read at every call, not captured once.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.workspaces.Workspace

class SpaceGatewayRdListConnectVmConnectToIdeConnectionFlowClosure(
    private val vm: SpaceGatewayRdListConnectVm
) : suspend () -> Workspace {
    override suspend fun invoke(): Workspace {
        return vm.space
    }
}
