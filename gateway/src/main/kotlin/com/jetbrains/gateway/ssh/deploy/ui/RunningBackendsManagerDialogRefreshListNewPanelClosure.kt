package com.jetbrains.gateway.ssh.deploy.ui

import com.intellij.openapi.rd.util.launchUnderModalProgress
import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.gateway.GatewayBundle

/**
 * One row per running backend: its IDE, its project and a button that stops it.
 */
internal class RunningBackendsManagerDialogRefreshListNewPanelClosure(
  private val infos: List<RunningBackendsManagerDialog.Companion.BackendInfo>,
  private val dialog: RunningBackendsManagerDialog,
) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    for (info in infos) {
      panel.row {
        label(info.appName)
        label(info.projectName).comment(info.pathToProject)
        button(GatewayBundle.message("ssh.deploy.fix.running.backends.stop")) {
          // Modal progress tied to the dialog's lifetime blocks other clicks while the backend
          // stops.
          dialog.lifetime.launchUnderModalProgress(GatewayBundle.message("ssh.deploy.fix.running.backends.modal.kill")) {
            dialog.killBackend(info.pathToIde, info.pathToProject)
            // The list is reread after the kill, so the rows show the host's state after the stop.
            dialog.refreshList()
          }
        }
      }
    }
  }
}
