/*
 * Builds the remote-development welcome screen and swaps its single centre child between a
 * scrollable main panel and one connector's view. Construction runs each connector's init
 * procedure, builds the main panel from the registered connectors, and rebuilds it whenever the
 * connector extension point changes. The main panel and each connector view draw their lifetimes
 * from one SequentialLifetimes, so starting a new one ends the previous one. Showing a connector
 * view hides the tabs through the callback, and reset() ends that view's lifetime, restores the
 * main panel and shows the tabs again.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.DslComponentProperty
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.util.PlatformUtils
import com.intellij.util.application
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
import com.jetbrains.gateway.welcomeScreen.toolbox.ToolboxPromoPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import javax.swing.BorderFactory
import javax.swing.JComponent

@Suppress("EXPERIMENTAL_API_USAGE")
class GatewayWelcomeScreenPanel(parentLifetime: Lifetime, val tabsVisibilityCallback: (Boolean) -> Unit) :
  BorderLayoutPanel() {
  /**
   * Gives out one lifetime at a time, for the main panel or the open connector view, and ends the
   * previous one when next() is called.
   */
  private val lifetimes = SequentialLifetimes(parentLifetime)
  private val logger = Logger.getInstance(GatewayWelcomeScreenPanel::class.java)

  private var mainPanel: JComponent

  init {
    // Runs before the panel builds any content.
    GatewayUIService.getServiceInstance().setupGatewayPanel(parentLifetime, this)
    background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()

    mainPanel = createMainPanel()

    setContent(mainPanel)

    for (connector in GatewayConnector.connectors) {
      // Each connector's init runs in its own runCatching, so one that throws is logged and the
      // rest still initialise.
      runCatching { connector.initProcedure() }.getOrLogException(logger)
    }

    // re-create the main panel if a new connector is added after the plugin has been loaded and being displayed
    GatewayConnector.EP.addChangeListener({
      mainPanel = createMainPanel()
      setContent(mainPanel)
    }, parentLifetime.createNestedDisposable())

    // If a last connector id is stored, a sync message asks the welcome screen to select the
    // recent-connections tab for that id, and then GatewayUI is reset.
    val lastVisited = GatewayUI.getInstance().getLastConnectorId()
    if (lastVisited != null) {
      application.messageBus.syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC)
        .selectRecentConnectionsTab(lastVisited)
      GatewayUI.getInstance().reset()
    }
  }

  /**
   * Each call takes a fresh lifetime, which ends the previous one, and hands it to the promo
   * panels built here.
   */
  private fun createMainPanel(): JComponent {
    val lifetime = lifetimes.next()

    // Custom-view connectors get no tile here; they are added as rows further down.
    val connectors = GatewayConnector.connectors.filterNot { it is GatewayCustomViewConnector }

    val panel = panel {
      if (Registry.`is`("gateway.welcome.screen.toolbox.promo.enabled")) {
        row {
          cell(ToolboxPromoPanel(lifetime.coroutineScope))
            .align(AlignX.FILL)
            .applyToComponent { putClientProperty(DslComponentProperty.VISUAL_PADDINGS, UnscaledGaps.EMPTY) }
        }.bottomGap(BottomGap.MEDIUM)
      }

      row {
        label(GatewayBundle.message("welcome.tab.run.ide.remotely"))
          .applyToComponent {
            font = JBFont.h3().asBold()
          }
      }.bottomGap(BottomGap.SMALL)

      row {
        val templateTap = GatewayWelcomeScreenTiles()
        for (connector in connectors) {
          // A tile is added only when installedConnector returns non-null; clicking it opens that
          // connector's view.
          installedConnector(connector) { createConnectorView(connector) }
            ?.let { templateTap.add(it) }
        }
        cell(templateTap).align(AlignX.FILL)
      }

      row {
        cell(GatewayPluginPromotionPanel(lifetime)).align(AlignX.FILL)
      }

      // Custom views are shown only when the running product is not Gateway itself.
      if (!PlatformUtils.isGateway()) {
        val customConnectors = GatewayConnector.connectors.filterIsInstance<GatewayCustomViewConnector>()
        customConnectors.forEach { conn ->
          row {
            // A connector whose getCustomView throws is logged and leaves an empty row, without
            // breaking the rest of the panel.
            runCatching {
              cell(conn.getCustomView(GatewayCustomViewConnectorContextKind.WELCOME_SCREEN))
            }.getOrLogException(logger)
          }
        }
      }
    }

    // Empty insets in pixels, in the order top, left, bottom, right.
    panel.border = BorderFactory.createEmptyBorder(20, 24, 5, 24)
    panel.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()

    // The scroll pane is non-opaque, so the welcome-screen background shows through it.
    return JBScrollPane(panel).apply {
      isOpaque = false
    }
  }

  fun reset() {
    ThreadingAssertions.assertEventDispatchThread()
    lifetimes.terminateCurrent()
    setContent(mainPanel)

    tabsVisibilityCallback(true)
  }

  /**
   * An action-type view is only invoked, leaving the content and tabs as they are; any other view
   * replaces the content and hides the tabs until reset().
   */
  fun createConnectorView(connector: GatewayConnector) {
    val lifetime = lifetimes.next().lifetime
    val view = connector.createView(lifetime)
    if (view is GatewayConnectorAction) {
      view()
    }
    else {
      setContent(view.component)
      tabsVisibilityCallback(false)
    }
  }

  private fun setContent(content: JComponent) {
    ThreadingAssertions.assertEventDispatchThread()
    // Keeps exactly one child in the centre; revalidate and repaint make Swing lay out and draw
    // the swapped component.
    removeAll()
    addToCenter(content)
    revalidate()
    repaint()
  }
}
