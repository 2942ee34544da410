/*
 * Action on a recent SSH host that opens a terminal dialog for its SshConfig. Because update runs
 * on a background thread, it must only read state: it shows the action when terminal support
 * exists and enables it only while hostState is Reachable. actionPerformed records a usage event,
 * launches a UI closure with the state and config, then reads hostState again before opening the
 * dialog.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.rd.util.launchOnUiAllowInlining
import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.gateway.ssh.TerminalFacade
import com.jetbrains.gateway.ssh.panels.recentConnections.HostState
import com.jetbrains.gateway.ssh.panels.recentConnections.RecentUIState
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime

import javax.swing.Icon

class SshRecentConnectionsAdapterCreateOpenTerminalActionClosure internal constructor(
  private val hostState: RecentUIState<HostState>,
  private val lifetime: Lifetime,
  private val config: SshConfig,
  text: String?,
  description: String?,
  icon: Icon?,
) : DumbAwareAction(text, description, icon) {

  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(event: AnActionEvent) {
    event.presentation.isVisible = TerminalFacade.getInstance().isTerminalSupported
    event.presentation.isEnabled = hostState.get() == HostState.Reachable
  }

  override fun actionPerformed(e: AnActionEvent) {
    GatewayUsagesCollector.onOpenSshTerminalFromRecentsClick()
    lifetime.launchOnUiAllowInlining(action = SshRecentConnectionsAdapterCreateOpenTerminalActionActionPerformedClosure1x1(hostState, config))

    // The state is read again at click time rather than relying on the enabled flag set in update.
    if (hostState.get() == HostState.Reachable) {
      TerminalFacade.getInstance().showDialog(config, SshRecentConnectionsAdapter.getPresentableName(config))
    }
  }
}
