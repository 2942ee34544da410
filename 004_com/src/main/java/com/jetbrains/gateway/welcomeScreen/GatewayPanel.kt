/*
 * Builds the welcome-screen panel that lists connectors: local ones in rows of two, plugin-install
 * ones in rows of three inside an expanded collapsible group, and, outside Gateway, each
 * custom-view connector's own welcome-screen view. The init block builds the content, runs each
 * connector's initProcedure, rebuilds whenever the connector extension point changes, and asks the
 * welcome screen to reopen the last visited connector's recent connections tab. reset() ends the
 * current plugin-connector lifetime and shows the stored main panel again.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.PlatformUtils
import com.intellij.util.application
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayCustomViewConnector
import com.jetbrains.gateway.api.GatewayCustomViewConnectorContextKind
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.thirdParty.InstallPluginConnectorBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import javax.swing.BorderFactory
import javax.swing.JComponent

class GatewayPanel(parentLifetime: Lifetime, val tabsVisibilityCallback: (Boolean) -> Unit) : BorderLayoutPanel() {
  /**
   * Each createMainPanel call takes a fresh lifetime with next(), which ends the lifetime handed
   * to the previous build's plugin connectors.
   */
  private val lifetimes = SequentialLifetimes(parentLifetime)
  private var mainPanel: DialogPanel

  init {
    GatewayUIService.getServiceInstance().setupGatewayPanel(parentLifetime, this)
    background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()

    mainPanel = createMainPanel()
    setContent(mainPanel)

    for (connector in GatewayConnector.getConnectors()) {
      connector.initProcedure()
    }

    // The listener is tied to a disposable nested in parentLifetime, so it stops when the panel's
    // parent lifetime ends; it reassigns mainPanel so reset() later restores the newest build.
    GatewayConnector.getEP().addChangeListener({
                                                 mainPanel = createMainPanel()
                                                 setContent(mainPanel)
                                               }, parentLifetime.createNestedDisposable())

    val lastVisited = GatewayUI.getInstance().lastConnectorId

    // Reopen the recent connections tab of the last visited connector
    if (lastVisited != null) {
      // Only published when a last connector id is stored, so a first visit shows the default
      // content.
      application.messageBus.syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC).selectRecentConnectionsTab(lastVisited)
      GatewayUI.getInstance().reset()
    }
  }

  private fun createMainPanel(): DialogPanel {
    // Custom-view connectors are left out here and handled separately below.
    val connectors = GatewayConnector.getConnectors().filter { it !is GatewayCustomViewConnector }
    // windowed(2, 2, true) keeps a partial last window: five local connectors give rows [a, b],
    // [c, d], [e].
    val localConnectors = connectors.filter { it !is InstallPluginConnectorBase }.windowed(2, 2, true)
    val pluginConnectors = connectors.filterIsInstance<InstallPluginConnectorBase>().windowed(3, 3, true)

    val panel = panel {
      row {
        header()
      }.bottomGap(BottomGap.SMALL)

      for (connectorGroup in localConnectors) {
        row {
          localConnectorRow(this@GatewayPanel, connectorGroup)
        }.layout(RowLayout.PARENT_GRID).bottomGap(BottomGap.MEDIUM)
      }

      if (pluginConnectors.isNotEmpty()) {
        collapsibleGroup(
          title = GatewayBundle.message("install.plugin.big.title"),
          indent = false
        ) {
            row {
              topGap(TopGap.MEDIUM)

              panel {
                // One lifetime from SequentialLifetimes serves all plugin connectors, since each
                // next() ends the previous one; reset() ends it with terminateCurrent().
                val lifetime = lifetimes.next().lifetime
                for (connectorGroup in pluginConnectors) {
                  row {
                    for (connector in connectorGroup) {
                      pluginConnector(this, connector, lifetime)
                    }
                  }.layout( RowLayout.PARENT_GRID)
                }
              }
            }
          }.applyToTitleComponent { collapsibleTitledRow ->
            collapsibleTitledRow.titleFont = JBFont.h3().asBold()
          }.expanded = true
      }

      // Custom views are added only when not running as Gateway itself.
      if (!PlatformUtils.isGateway()) {
        val customConnectors = GatewayConnector.getConnectors().filterIsInstance<GatewayCustomViewConnector>()
        for (conn in customConnectors) {
          row {
            cell(conn.getCustomView(GatewayCustomViewConnectorContextKind.WELCOME_SCREEN))
          }
        }
      }
    }

    panel.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    // Insets are top 20, left 24, bottom 5, right 24 pixels.
    panel.border = BorderFactory.createEmptyBorder(20, 24, 5, 24)
    return panel
  }

  fun reset() {
    application.assertIsDispatchThread()

    // Ends the plugin connectors' lifetime before the panel is shown again; reset does not
    // rebuild, so the same mainPanel instance returns.
    lifetimes.terminateCurrent()
    setContent(mainPanel)
    tabsVisibilityCallback(true)
  }

  /**
   * removeAll before addToCenter keeps a single center child, and revalidate plus repaint make
   * Swing lay out and draw the new content.
   */
  private fun setContent(content: JComponent) {
    application.assertIsDispatchThread()
    removeAll()
    addToCenter(content)
    revalidate()
    repaint()
  }
}
