/*
 * Defines an action that opens the remote project locator for the SSH host of the first recent
 * connection. The SSH config is copied and a command executor is created on a pooled thread, then
 * the UI is built back on the EDT through invokeLater. A MultistagePanelContainer holding a single
 * LocateRemoteProjectPanel stage is handed to the owning panel's setContentCallback.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.getApplication
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.ssh.SshCommandsExecutor
import com.jetbrains.gateway.ssh.SshConnector
import com.jetbrains.gateway.ssh.SshDeployView
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import javax.swing.Icon

class RecentProjectsPanelCreateNewProjectActionClosure(
  private val recentProjectsPanel: RecentProjectsPanel,
  private val model: RecentConnectionModel,
  text: String,
  description: String,
  icon: Icon,
) : DumbAwareAction(text, description, icon) {
  override fun actionPerformed(e: AnActionEvent) {
    // Connects with the first recent project's SSH config off the EDT, then shows the project locator.
    getApplication().executeOnPooledThread {
      val context = SshMultistagePanelContext()
      // With no recent projects, or a first entry without an sshConfig, the pooled task returns
      // before anything is created and the action does nothing.
      context.sshConfig = model.projects.firstOrNull()?.sshConfig ?: return@executeOnPooledThread
      // sshConfig was assigned a non-null value on the line above, so the !! holds.
      context.remoteCommandsExecutor = SshCommandsExecutor.create(context.sshConfig!!.copyToCredentials())
      // The Swing panels and the container are created inside invokeLater so they are built on the
      // EDT, not on the pooled thread.
      getApplication().invokeLater {
        val locateRemoteProjectPanel = LocateRemoteProjectPanel()
        locateRemoteProjectPanel.onEnter(context, true)
        (GatewayConnector.EP.extensions().filter { it is SshConnector }.findFirst().get() as? SshConnector)
          ?.let { connector -> connector.createView(recentProjectsPanel.lifetime) as SshDeployView }
          ?.let { MultistagePanelContainer(listOf(locateRemoteProjectPanel), context, it) }
          ?.let(recentProjectsPanel.setContentCallback::invoke)
      }
    }
  }
}
