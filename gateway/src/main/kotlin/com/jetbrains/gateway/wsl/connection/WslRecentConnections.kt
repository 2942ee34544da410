package com.jetbrains.gateway.wsl.connection

import com.intellij.execution.wsl.WSLDistribution
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayRecentConnectionsWithCallback
import com.jetbrains.gateway.remote.LocalRecentConnectionUiData
import com.jetbrains.gateway.remote.LocalRecentConnectionsView
import com.jetbrains.gateway.welcomeScreen.WslProjectOpeningModeSettings
import com.jetbrains.gateway.welcomeScreen.WslPromoPanel
import com.jetbrains.gateway.wsl.WslMultistagePanelContext
import com.jetbrains.gateway.wsl.panels.WslRecentConnectionsAdapter
import com.jetbrains.rd.util.lifetime.Lifetime
import icons.GatewayCoreIcons
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * The WSL tab of the welcome screen: the recent WSL distributions and their projects, under the WSL promotion in the
 * products that show it (its links open the welcome screen's projects tab, or turn on opening WSL projects directly).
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
), GatewayRecentConnectionsWithCallback {
  /**
   * A no-op until the welcome screen supplies it, so a promo link clicked earlier does nothing.
   */
  private var switchToProjectsTab: () -> Unit = {}
  /**
   * One holder for the view's life, so showPromo can swap its content in place.
   */
  private val promo = JPanel(BorderLayout()).apply { isOpaque = false }

  override fun setSwitchToProjectsTab(switchToProjectsTab: () -> Unit) {
    this.switchToProjectsTab = switchToProjectsTab
  }

  override fun createRecentsView(lifetime: Lifetime): JComponent {
    val recents = super.createRecentsView(lifetime)
    // Without the promotion the recents view is returned as it is, and promo stays empty.
    if (!WslPromoPanel.shouldShow()) return recents
    showPromo()
    return JPanel(BorderLayout()).apply {
      add(promo, BorderLayout.NORTH)
      add(recents, BorderLayout.CENTER)
    }
  }

  private fun showPromo() {
    // Cleared first: showPromo runs again after the setting changes, and the old panel must not
    // stay beside the new one.
    promo.removeAll()
    promo.add(WslPromoPanel({ switchToProjectsTab() }) {
      // Saved before rebuilding, so the new panel sees the changed setting.
      AdvancedSettings.setBoolean(WslProjectOpeningModeSettings.OPEN_PROJECTS_NATIVELY_KEY, true)
      showPromo()
    })
    // Swing lays out changed children only after revalidate; repaint clears what the old panel
    // drew.
    promo.revalidate()
    promo.repaint()
  }
}
