/*
 * Click handler that ignores the given component and tells the view model to stop the environment.
 */
package com.intellij.spaceport.gateway.rd.list

import javax.swing.JComponent

internal class SpaceGatewayDevEnvComponentVmHibernateEnvActionClosure1x2(private val vm: SpaceGatewayDevEnvComponentVm) : (JComponent) -> Unit {
    override fun invoke(it: JComponent) {
        vm.stopDevEnv()
    }
}
