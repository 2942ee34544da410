/*
 * Builds the remote-development welcome panel: a heading, one tile per installed connector, a
 * promotion panel and, outside the Gateway product, custom connector views. Choosing a connector
 * calls createConnectorView, which either invokes an action or replaces the panel content with the
 * connector's view and hides the tabs. Calling reset ends that view's lifetime, restores the main
 * panel and shows the tabs again. The promotion panel and every connector view draw their
 * lifetimes from one shared sequence, and all content swaps go through setContent on the event
 * dispatch thread.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.application
import com.intellij.util.PlatformUtils
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayConnectorAction
import com.jetbrains.gateway.api.GatewayCustomViewConnector
import com.jetbrains.gateway.api.GatewayCustomViewConnectorContextKind
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.welcomeScreen.promotion.GatewayPluginPromotionPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

import javax.swing.BorderFactory
import javax.swing.JComponent

internal class GatewayWelcomeScreenPanel(
  parentLifetime: Lifetime,
  val tabsVisibilityCallback: (Boolean) -> Unit,
) : BorderLayoutPanel() {
  /**
   * Calling next() ends the lifetime it handed out last, so opening a connector view also ends the
   * promotion panel's lifetime.
   */
  private val lifetimes = SequentialLifetimes(parentLifetime)

  private var mainPanel: JComponent
    private val logger = Logger.getInstance(GatewayWelcomeScreenPanel::class.java)

    init {
      val gatewayUiService = GatewayUIService.getServiceInstance()
      gatewayUiService.setupGatewayPanel(parentLifetime, this)

      background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()

      mainPanel = createMainPanel()
    setContent(mainPanel)

    // Each connector's init failure is logged, so one failing connector does not stop the others
    // or the panel.
    GatewayConnector.getConnectors().forEach {
      runCatching { it.initProcedure() }.getOrLogException(logger)
    }

    // Rebuilds the main panel when connectors are added or removed; the listener is removed when
    // parentLifetime ends.
    GatewayConnector.EP.addChangeListener({
      mainPanel = createMainPanel()
      setContent(mainPanel)
    }, parentLifetime.createNestedDisposable())

    val lastVisited = GatewayUI.getInstance().lastConnectorId

    if (lastVisited != null) {
      application.messageBus.syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC).selectRecentConnectionsTab(
        lastVisited)
      GatewayUI.getInstance().reset()
    }

  }

  private fun createMainPanel(): JComponent {
    // Custom view connectors get no tile; they are placed in their own rows further down.
    val connectors = GatewayConnector.getConnectors().filterNot { it is GatewayCustomViewConnector }
    val dialogPanel = panel {
      row {
        label(GatewayBundle.message("welcome.tab.run.ide.remotely")).applyToComponent {
          font = JBFont.h3().asBold()
        }
      }.bottomGap(BottomGap.SMALL)

      row {
        val tap = GatewayWelcomeScreenTiles()
        for (connector in connectors) {
          // The block passed here opens the connector's view. A null result adds no tile.
          installedConnector(connector) {
            createConnectorView(connector)
          }?.let {
            tap.add(it)
          }
        }
        cell(tap).align(AlignX.FILL)
      }

      row {
        cell(GatewayPluginPromotionPanel(lifetimes.next())).align(AlignX.FILL)
      }

      // Custom view connectors get their own rows only outside the Gateway product
      if (!PlatformUtils.isGateway()) {
        GatewayConnector.getConnectors().filterIsInstance<GatewayCustomViewConnector>().forEach {
          row {
            // A failing custom view is logged and leaves an empty row instead of breaking the
            // panel.
            runCatching {
              cell(it.getCustomView(GatewayCustomViewConnectorContextKind.WELCOME_SCREEN))
            }.getOrLogException(logger)
          }
        }
      }
    }
    dialogPanel.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    // The insets are top 20, left 24, bottom 5 and right 0.
    dialogPanel.border = BorderFactory.createEmptyBorder(20, 24, 5, 0)

    return JBScrollPane(dialogPanel).apply {
      isOpaque = false
    }
  }

  fun reset() {
    ThreadingAssertions.assertEventDispatchThread()

    // Ends the lifetime of the view shown last before the main panel comes back.
    lifetimes.terminateCurrent()

    setContent(mainPanel)
    tabsVisibilityCallback(true)
  }

  fun createConnectorView(connector: GatewayConnector) {
    val lifetime = lifetimes.next().lifetime

    val view = connector.createView(lifetime)
    // Action connectors run in place and keep the current content. Other connectors replace it and
    // hide the tabs until reset.
    if (view is GatewayConnectorAction) {
      view.invoke()
    }
    else {
      setContent(view.component)
      tabsVisibilityCallback(false)
    }

  }

  private fun setContent(content: JComponent) {
    ThreadingAssertions.assertEventDispatchThread()

    // Clearing first keeps exactly one child in the center.
    removeAll()
    addToCenter(content)
    revalidate()
    repaint()
  }
}
