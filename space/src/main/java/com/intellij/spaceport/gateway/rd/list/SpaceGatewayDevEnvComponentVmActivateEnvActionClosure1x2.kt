/*
 * Ignores the passed component and launches, in the view model's lifetime on the ui context, a
 * workspace-service call activating the current environment by id.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.impl.rdWorkspaceService
import libraries.coroutines.extra.launch
import runtime.ui
import javax.swing.JComponent

internal class SpaceGatewayDevEnvComponentVmActivateEnvActionClosure1x2(private val vm: SpaceGatewayDevEnvComponentVm) : (JComponent) -> Unit {

  override fun invoke(it: JComponent) {
    vm.lt.launch(ui) {
      rdWorkspaceService(vm.space.client.api).activateWorkspace(vm.devEnv.value.id)
    }
  }

}
