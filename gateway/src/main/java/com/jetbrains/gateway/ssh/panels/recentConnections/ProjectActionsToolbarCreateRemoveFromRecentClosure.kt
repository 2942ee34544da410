/*
 * A menu action that removes this project from the host's recent-project list after a yes/no
 * confirmation. The removal runs under a modal, non-cancellable progress tied to the project
 * lifetime. The progress closure receives this action and calls removeRecentProject for the host
 * call, and a separate handler runs when the job completes.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.rd.util.launchUnderModalProgress
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.ui.popup.PopupFactoryImpl
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.gateway.statistics.GatewayUsagesCollector

internal class ProjectActionsToolbarCreateRemoveFromRecentClosure(private val toolbar: ProjectActionsToolbar<*, *>, beText: String) : UIDumbAwareAction(beText) {

  override fun actionPerformed(e: AnActionEvent) {
    GatewayUsagesCollector.onRemoveFromRecentProjectsClick()

    val hasConfirmed = MessageDialogBuilder
      .yesNo(GatewayBundle.message("ssh.ide.selector.remove.project"), GatewayBundle.message("ssh.ide.selector.remove.project.message"))
      .guessWindowAndAsk()

    // If the user declines, the action returns here before any progress or host call starts.
    if (!hasConfirmed) return

    toolbar.projectLifetime.launchUnderModalProgress(GatewayBundle.message("ssh.stop.project.action"), false,
                                                     action = ProjectActionsToolbarCreateRemoveFromRecentActionPerformedClosure1x1(toolbar, this))
      .invokeOnCompletion(ProjectActionsToolbarCreateRemoveFromRecentActionPerformedClosure1x2)
  }

  override fun update(e: AnActionEvent) {
    // This only marks the entry so a popup list draws it without an icon. The text comes from the
    // constructor.
    e.presentation.putClientProperty(PopupFactoryImpl.DISABLE_ICON_IN_LIST, true)
  }

  suspend fun removeRecentProject() {

    val hostAccessor = toolbar.projectPanel.hostBackgroundChecks.getHostAccessor()
    // With no host accessor, a warning is logged and no removal request is sent.
    if (hostAccessor == null) {
      ProjectActionsToolbar.logger.warn("Failed to get hostAccessor")
      return
    }

    // The project path is converted to the host's path form and sent along with the project's
    // product code.
    hostAccessor.removeRecentProject(hostAccessor.makeRemotePath(toolbar.recentProject.projectPath),
                                     toolbar.recentProject.product.productCode)

  }
}
