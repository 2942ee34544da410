/*
 * Action for the welcome-screen Toolbox link that reads the current ToolboxStatus and picks
 * install, update, open or nothing. Work runs in the ToolboxStatusService coroutine scope. It
 * starts on the EDT so a dialog can be shown, and the ToolboxDiscovery calls move to
 * Dispatchers.Default.
 */
package com.jetbrains.gateway.welcomeScreen.toolbox

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.ui.MessageUtil
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.actions.ToolboxDiscovery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstallOrUpdateToolboxActionWrapper : AnAction() {
  /**
   * The update check runs on a background thread. The real work runs in actionPerformed.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    val toolboxStatusService = ToolboxStatusService.getInstance()
    val scope = toolboxStatusService.coroutineScope

    // ModalityState.any() lets the coroutine run on the EDT even while a modal dialog is open.
    scope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // The status is read once here, so a change that comes in later does not alter the branch
      // already chosen.
      val toolboxStatus = toolboxStatusService.toolboxStatus.value

      when (toolboxStatus) {
        ToolboxStatus.Unsupported -> thisLogger().debug("Toolbox status is $toolboxStatus. Nothing to do so far")
        ToolboxStatus.NotYetComputed -> thisLogger().debug("Toolbox status is $toolboxStatus. Nothing to do so far")
        ToolboxStatus.NotInstalled -> {
          // Install or update comes first, then open. Running on Default keeps these calls off the
          // EDT.
          withContext(Dispatchers.Default) {
            ToolboxDiscovery.findOrInstallToolboxSafe()
            ToolboxDiscovery.openToolboxSafe()
          }
        }
        ToolboxStatus.OutdatedAndNotRunning -> {
          withContext(Dispatchers.Default) {
            ToolboxDiscovery.findOrInstallToolboxSafe()
            ToolboxDiscovery.openToolboxSafe()
          }
        }
        ToolboxStatus.OutdatedAndRunning -> {
          // The dialog must run on the EDT. The user decides whether Toolbox is updated while it
          // is still running.
          withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            val shouldClose = MessageUtil.showYesNoDialog(
              GatewayBundle.message("dialog.close.running.toolbox.title"),
              GatewayBundle.message("dialog.close.running.toolbox.description"),
              null,
              GatewayBundle.message("dialog.close.running.toolbox.yes.text"),
              GatewayBundle.message("dialog.close.running.toolbox.no.text"),
              AllIcons.General.ContextHelp
            )

            // If the user declines, nothing happens and the outdated Toolbox keeps running.
            if (shouldClose) {
              withContext(Dispatchers.Default) {
                ToolboxDiscovery.findOrInstallToolboxSafe()
                ToolboxDiscovery.openToolboxSafe()
              }
            }
          }
        }
        // When Toolbox is already up to date, it only needs to be opened, whether or not it is
        // running.
        ToolboxStatus.UpToDateAndRunning,
        ToolboxStatus.UpToDateAndNotRunning -> {
          withContext(Dispatchers.Default) {
            ToolboxDiscovery.openToolboxSafe()
          }
        }
        // An install is already under way, so the click only logs.
        ToolboxStatus.Installing -> {
          thisLogger().debug("Toolbox status is $toolboxStatus. Nothing to do so far")
        }
      }
    }
  }

}
