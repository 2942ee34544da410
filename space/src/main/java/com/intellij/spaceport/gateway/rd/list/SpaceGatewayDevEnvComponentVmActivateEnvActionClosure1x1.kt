/*
 * Reports whether the reactivate action is offered, reading the environment's live value under the
 * derived tracking scope; missing access or action list yields false.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.RdEnvironmentAction
import runtime.reactive.XTrackableLifetimed

internal class SpaceGatewayDevEnvComponentVmActivateEnvActionClosure1x1(private val derived: XTrackableLifetimed, private val vm: SpaceGatewayDevEnvComponentVm) : () -> Boolean {

    override fun invoke(): Boolean {
        val enableRestart = with(derived) { vm.devEnv.live }.access?.availableActions?.contains(RdEnvironmentAction.REACTIVATE) ?: false
        return enableRestart
    }
}
