/*
 * Supplies a welcome-screen tab that shows the Gateway panel and, as child tabs, one
 * recent-connections view for each available connector that offers one. getChildTabs builds those
 * child tabs and rebuilds an id-to-tab map, which a message-bus listener reads to select a tab
 * when a selection event arrives. The parent disposable is cast to TabbedWelcomeScreen throughout,
 * so it must be one. The lifetimes given to the views are created from that same disposable.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.icons.AllIcons
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.wm.WelcomeScreenTab
import com.intellij.openapi.wm.WelcomeTabFactory
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenComponentFactory
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.components.JBLabel
import com.intellij.util.PlatformUtils
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayRecentConnections
import java.awt.BorderLayout
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JPanel

class GatewayWelcomeTabFactory : WelcomeTabFactory {
  override fun createWelcomeTab(parentDisposable: Disposable): WelcomeScreenTab {
    return GatewayTab(parentDisposable)
  }

  class GatewayTab(private val parentDisposable: Disposable)
    : TabbedWelcomeScreen.DefaultWelcomeScreenTab(GatewayBundle.message("welcome.tab.title")) {
    /**
     * Filled only by getChildTabs, so selection events that arrive before it runs find no tab and
     * do nothing.
     */
    private val recentConnectionsTabs: MutableMap<String, WelcomeScreenTab> = mutableMapOf()

    init {
      // The beta icon is added to the tab's key component only when the running product is not
      // Gateway.
      if (!PlatformUtils.isGateway()) {
        myKeyComponent.add(JBLabel(AllIcons.General.Beta))
      }

      // The cast throws ClassCastException if the parent disposable is not a TabbedWelcomeScreen.
      subscribeOnSelectionTopic(parentDisposable as TabbedWelcomeScreen)
    }

    private fun subscribeOnSelectionTopic(welcomeScreen: TabbedWelcomeScreen) {
      // The connection is tied to the welcome screen, so the subscription ends when the screen is
      // disposed.
      val connection = ApplicationManager.getApplication().messageBus.connect(welcomeScreen)
      connection.subscribe(WELCOME_SCREEN_SELECT_TAB_TOPIC, object : WelcomeScreenTabSelectionListener {
        override fun selectRecentConnectionsTab(recentConnectionId: String) {
          // Ids with no matching tab are ignored; otherwise the tab list is made visible before
          // the tab is selected.
          val tab = recentConnectionsTabs[recentConnectionId] ?: return

          (parentDisposable as TabbedWelcomeScreen).setTabListVisible(true)
          welcomeScreen.selectTab(tab)
        }
      })
    }

    private fun updateRecentConnectionsTreeIndices(tabs: List<GatewayRecentsTab>) {
      // Clearing first drops tabs from an earlier call; connections whose id is null get no entry,
      // and with duplicate ids toMap keeps the last tab.
      recentConnectionsTabs.clear()
      recentConnectionsTabs.putAll(tabs.mapNotNull { tab -> tab.recentConnections.id?.let { it to tab } }
        .toMap())
    }

    override fun buildComponent(): JComponent {
      // GatewayPanel reports through this callback whether the welcome screen's tab list should be
      // shown.
      val mainPanel = JBUI.Panels.simplePanel(GatewayPanel(createLifetime(parentDisposable)) {
        (parentDisposable as TabbedWelcomeScreen).setTabListVisible(it)
      })

      val additionalTab = JPanel(BorderLayout())
      val tabPanel = JPanel(BorderLayout())

      val errorsLink = WelcomeScreenComponentFactory.createErrorsLink(parentDisposable)
      errorsLink.border = BorderFactory.createEmptyBorder(4, 10, 4, 10)
      tabPanel.add(errorsLink, BorderLayout.CENTER)

      val eventLink = WelcomeScreenComponentFactory.createEventLink("", parentDisposable)
      tabPanel.border = BorderFactory.createEmptyBorder(4, 10, 4, 10)
      tabPanel.add(eventLink, BorderLayout.EAST)

      tabPanel.border = BorderFactory.createEmptyBorder()
      tabPanel.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()

      additionalTab.add(tabPanel, BorderLayout.EAST)
      additionalTab.border = BorderFactory.createEmptyBorder()
      additionalTab.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()

      return mainPanel.addToBottom(additionalTab)
        .withBackground(WelcomeScreenUIManager.getMainAssociatedComponentBackground())
    }

    override fun getChildTabs(): List<WelcomeScreenTab> {
      // Only connectors whose isAvailable returns true are asked for recent connections, and those
      // that return null contribute no tab.
      val tabs = GatewayConnector.EP.extensions
        .asSequence()
        .filter { it.isAvailable() }
        .mapNotNull { connector ->
          connector.getRecentConnections {
            (parentDisposable as TabbedWelcomeScreen).navigateToTabAndSetMainComponent(it, if (!PlatformUtils.isGateway()) 1 else 0)
          }
        }
        .map { GatewayRecentsTab(parentDisposable, it) }
        .toList()

      // Refreshes the map read by the selection listener so that it matches the tabs just
      // returned.
      updateRecentConnectionsTreeIndices(tabs)
      return tabs
    }
  }

  class GatewayRecentsTab(private val parentDisposable: Disposable,
                          val recentConnections: GatewayRecentConnections)
    : TabbedWelcomeScreen.DefaultWelcomeScreenTab(recentConnections.recentsTitle, recentConnections.recentsIcon) {
    override fun buildComponent(): JComponent {
      // The recents view gets a lifetime that ends when the parent disposable is disposed.
      return recentConnections.createRecentsView(createLifetime(parentDisposable))
    }

    override fun updateComponent() {
      recentConnections.updateRecentView()
    }
  }
}
