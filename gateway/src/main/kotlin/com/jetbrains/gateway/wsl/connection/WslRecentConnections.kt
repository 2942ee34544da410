package com.jetbrains.gateway.wsl.connection

import com.intellij.execution.wsl.WSLDistribution
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.remote.LocalRecentConnectionUiData
import com.jetbrains.gateway.remote.LocalRecentConnectionsView
import com.jetbrains.gateway.wsl.WslMultistagePanelContext
import com.jetbrains.gateway.wsl.panels.WslRecentConnectionsAdapter
import icons.GatewayCoreIcons
import java.awt.Component

/**
 * The WSL tab of the welcome screen: the recent WSL distributions and their projects.
 */
class WslRecentConnections(setContentCallback: (Component) -> Unit) : LocalRecentConnectionsView<WSLDistribution, WslMultistagePanelContext>(
  WslRecentConnectionsAdapter,
  LocalRecentConnectionUiData(
    GatewayBundle.message("wsl.recent.projects.title"),
    GatewayCoreIcons.Icons.Linux_64,
    listOf(GatewayBundle.message("label.work.on.your.code.on"), GatewayBundle.message("wsl.recent.projects.welcome")),
  ),
  GatewayCoreIcons.Icons.Linux_16,
  GatewayBundle.message("wsl.connector.title"),
  setContentCallback,
)
