/*
 * Reports whether the delete action is offered for the captured workspace; a null access or action
 * list gives false.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.RdEnvironmentAction
import circlet.rd.api.Rd_Workspace

internal class SpaceGatewayDevEnvComponentVmDeleteEnvActionClosure1x1(private val env: Rd_Workspace) : () -> Boolean {

    override fun invoke(): Boolean {
        val enableRestart = env.access?.availableActions?.contains(RdEnvironmentAction.DELETE) ?: false
        return enableRestart
    }

}
