package com.intellij.clouds.docker.gateway.ui.dashboard

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.platform.eel.provider.getEelDescriptor
import com.intellij.docker.ijent.DockerDevcontainerEelDescriptor

/**
 * Shows the dashboard of a project opened in a dev container: the ports it forwards, with their links.
 * Only a project in a dev container has one.
 */
class DevcontainerDashboardAction : DumbAwareAction() {
  override fun update(e: AnActionEvent) {
    // Hidden, not merely disabled, for projects outside a dev container.
    e.presentation.isEnabledAndVisible = e.project?.getEelDescriptor() is DockerDevcontainerEelDescriptor
  }

  /**
   * update only reads the project's descriptor, so it can run on a background thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val dashboard = createDevcontainerDashboard(project)
    // The popup is centred on the focused window.
    JBPopupFactory.getInstance().createComponentPopupBuilder(dashboard, null).createPopup().showInFocusCenter()
  }
}
