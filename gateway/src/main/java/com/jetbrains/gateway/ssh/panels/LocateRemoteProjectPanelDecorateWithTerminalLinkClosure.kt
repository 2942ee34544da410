/*
 * On a hyperlink click, records a usage event and then opens the terminal dialog for the panel's
 * SSH config, passing the config and its name.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.dsl.builder.HyperlinkEventAction
import com.jetbrains.gateway.ssh.TerminalFacade
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import javax.swing.event.HyperlinkEvent

internal class LocateRemoteProjectPanelDecorateWithTerminalLinkClosure(
  private val panel: LocateRemoteSshProjectPanel
) : HyperlinkEventAction {
  override fun hyperlinkActivated(event: HyperlinkEvent) {
    GatewayUsagesCollector.onOpenSshTerminalClick()
    TerminalFacade.getInstance().showDialog(panel.sshConfig, panel.sshConfig.name)
  }
}
