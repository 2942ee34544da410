/*
 * Adds a welcome screen tab for connection providers, with a child tab for each provider that
 * supplies recent connections. GatewayTab.getChildTabs asks every connector for its recents, wraps
 * each in a GatewayRecentsTab and rebuilds an id-to-tab map. A message bus listener uses that map
 * to select a child tab by id, so selection works only after the child tabs have been built.
 * buildComponent puts the main panel above a bottom strip that holds the error and event links.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.icons.AllIcons
import com.intellij.idea.AppMode
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.wm.WelcomeScreen
import com.intellij.openapi.wm.WelcomeScreenTab
import com.intellij.openapi.wm.WelcomeTabFactory
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen.DefaultWelcomeScreenTab
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenComponentFactory
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.components.JBLabel
import com.intellij.util.PlatformUtils
import com.intellij.util.SmartList
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayRecentConnections

import java.awt.BorderLayout

import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JPanel

class GatewayWelcomeTabFactory : WelcomeTabFactory {
  /**
   * Child tab for one provider's recent connections; its view gets a lifetime made from the given
   * disposable, so the view ends when that disposable is disposed.
   */
  class GatewayRecentsTab(
    private val parentDisposable: Disposable,
    val recentConnections: GatewayRecentConnections
  ) : DefaultWelcomeScreenTab(
    recentConnections.recentsTitle,
    recentConnections.recentsIcon
  ) {

    override fun buildComponent(): JComponent = recentConnections.createRecentsView(parentDisposable.createLifetime())

    /**
     * Refreshes the existing recents view in place rather than building a new component.
     */
    fun updateComponent() {
      recentConnections.updateRecentView()
    }
  }


  /**
   * On Gateway itself the title is the "all providers" text; in other IDEs it is the generic tab
   * title.
   */
  class GatewayTab(
    private val welcomeScreen: WelcomeScreen,
    private val disposable: Disposable
  ) :
    DefaultWelcomeScreenTab(if (PlatformUtils.isGateway()) GatewayBundle.message("welcome.tab.all.providers") else GatewayBundle.message(
      "welcome.tab.title")) {

    /**
     * Keyed by recent connections id and replaced wholesale by updateRecentConnectionsTreeIndices
     * each time child tabs are computed.
     */
    private val recentConnectionsTabs = mutableMapOf<String, WelcomeScreenTab>()

    /**
     * Filled in getChildTabs; a provider with a repeated id overwrites the earlier entry.
     */
    private val recents = mutableMapOf<String, GatewayRecentConnections>()

    init {
      // The beta icon appears only outside Gateway, IntelliJ and Rider.
      if (!PlatformUtils.isGateway() && !PlatformUtils.isIntelliJ() && !PlatformUtils.isRider()) {
        val lbBeta = JBLabel(AllIcons.General.Beta)
        if (ExperimentalUI.isNewUI()) {
          lbBeta.border = JBUI.Borders.emptyRight(10)
        }
        myKeyComponent.add(lbBeta)
      }

      // The cast throws if the welcome screen is not a TabbedWelcomeScreen, so this tab only works
      // on the tabbed welcome screen.
      val ws = welcomeScreen as TabbedWelcomeScreen
      subscribeOnSelectionTopic(ws)
    }

    private fun subscribeOnSelectionTopic(welcomeScreen: TabbedWelcomeScreen) {
      // The connection is tied to the tab's disposable, so the listener stops when that disposable
      // is disposed.
      val connection = ApplicationManager.getApplication().messageBus.connect(disposable)
      connection.subscribe(WELCOME_SCREEN_SELECT_TAB_TOPIC, object : WelcomeScreenTabSelectionListener {
        override fun selectRecentConnectionsTab(recentConnectionId: String) {
          // Unknown ids are ignored, including any requested before getChildTabs has filled the
          // map; the tab list is made visible before the tab is selected.
          val tab = recentConnectionsTabs[recentConnectionId] ?: return
          welcomeScreen.setTabListVisible(true)
          welcomeScreen.selectTab(tab)
        }
      })
    }

    private fun updateRecentConnectionsTreeIndices(tabs: List<GatewayRecentsTab>) {
      recentConnectionsTabs.clear()
      // Tabs whose connections have no id are left out and cannot be selected by id; if two tabs
      // share an id, the later one wins.
      recentConnectionsTabs.putAll(tabs.mapNotNull { tab -> tab.recentConnections.id?.let { it to tab } })
    }

    override fun buildComponent(): JComponent {
          // The panel calls back with a flag to show or hide the welcome screen's tab list.
          val mainPanel = GatewayWelcomeScreenPanel(this@GatewayTab.welcomeScreen.createLifetime()) {
            (this@GatewayTab.welcomeScreen as TabbedWelcomeScreen).setTabListVisible(it)
          }
          return JBUI.Panels.simplePanel(mainPanel).addToBottom(
            JPanel(BorderLayout()).also { pan ->
              pan.add(JPanel(BorderLayout()).also { p ->
                p.add(WelcomeScreenComponentFactory.createErrorsLink(this@GatewayTab.welcomeScreen).also {
                  it.border = BorderFactory.createEmptyBorder(4, 10, 4, 10)
                }, BorderLayout.CENTER)
                // The event link listens on a message bus connection that is closed when the tab's
                // disposable is disposed.
                p.add(WelcomeScreenComponentFactory.createEventLink("", ApplicationManager.getApplication().messageBus.connect(this@GatewayTab.disposable)).also {
                  it.border = BorderFactory.createEmptyBorder(4, 10, 4, 10)
                }, BorderLayout.EAST)
                p.border = BorderFactory.createEmptyBorder()
                p.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
              }, BorderLayout.EAST)
              pan.border = BorderFactory.createEmptyBorder()
              pan.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
            }).withBackground(WelcomeScreenUIManager.getMainAssociatedComponentBackground())
    }
    override fun getChildTabs(): List<WelcomeScreenTab> {
          // Connectors that return null are skipped and the order is kept; with three connectors
          // where one returns null and one has no id, you get two child tabs and only one map
          // entry.
          return GatewayConnector.connectors.mapNotNull { conn ->
            conn.getRecentConnections(localNavigator = { component ->
              (this@GatewayTab.welcomeScreen as TabbedWelcomeScreen).navigateToTabAndSetMainComponent(this@GatewayTab, component)
            })?.also { recent -> recent.id?.let { id -> recents[id] = recent } }
          }.map {
            GatewayRecentsTab(this@GatewayTab.welcomeScreen, it)
          }.toList().also { updateRecentConnectionsTreeIndices(it) }
    }

    override fun getChildTabsName(): String {
      return GatewayBundle.message("welcomescreen.connections")
    }
  }

  /**
   * Exactly one GatewayTab is created per welcome screen.
   */
  override fun createWelcomeTabs(ws: WelcomeScreen, parentDisposable: Disposable): SmartList<GatewayTab> {
    return SmartList(GatewayTab(ws, parentDisposable))
  }


  // Not offered on a remote development host
  override fun isApplicable(): Boolean = !AppMode.isRemoteDevHost()

}
