/*
 * Click handler that ignores its component argument and asks the view model to restart and
 * connect.
 */
package com.intellij.spaceport.gateway.rd.list

import javax.swing.JComponent

internal class SpaceGatewayDevEnvComponentVmRestartActionClosure1x2(private val vm: SpaceGatewayDevEnvComponentVm) : (JComponent) -> Unit {
    override fun invoke(it: JComponent) {
        vm.restartAndConnect()
    }
}
