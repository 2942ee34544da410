package com.jetbrains.gateway.ssh.connection

import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.remote.LocalRecentConnectionsView
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.panels.SshRecentConnectionsAdapter
import icons.GatewayCoreIcons
import java.awt.Component

/**
 * The SSH tab of the welcome screen: the recent SSH hosts and their projects.
 */
class SshRecentConnections(setContentCallback: (Component) -> Unit) : LocalRecentConnectionsView<SshConfig, SshMultistagePanelContext>(
  SshRecentConnectionsAdapter,
  SshRecentConnectionsAdapter.uiData,
  GatewayCoreIcons.Icons.Ssh_16,
  GatewayBundle.message("ssh.connector.recents.name"),
  setContentCallback,
)
