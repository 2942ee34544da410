/*
 * Asks the user to confirm deletion in a yes/no dialog with no parent component, and does nothing
 * unless the answer is yes.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.impl.rdWorkspaceService
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle.message
import libraries.coroutines.extra.launch
import runtime.ui
import javax.swing.JComponent

internal class SpaceGatewayDevEnvComponentVmDeleteEnvActionClosure1x2(private val vm: SpaceGatewayDevEnvComponentVm) : (JComponent) -> Unit {

  override fun invoke(it: JComponent) {
    val confirm = MessageDialogBuilder.yesNo(
      message("dialog.title.delete.dev.environment"),
      message("dialog.message.delete.dev.environment.text")
    ).ask(null)
    if (confirm) {
      // Deletion runs in the view model's lifetime on the ui context, and the client is closed
      // only after the delete call returns.
      vm.lt.launch(ui) {
        rdWorkspaceService(vm.space.client.api).deleteWorkspace(vm.devEnv.value.id)
        vm.connectVm.closeClient()
      }
    }
  }

}
