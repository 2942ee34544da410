/*
 * Contributes a welcome-screen tab for Gateway connectors, with one child tab for each connector
 * that offers recent connections. GatewayTab builds the main panel with an errors and events
 * footer, asks every connector for its recent connections when child tabs are requested, and
 * indexes the resulting GatewayRecentsTab instances by connection id. A message-bus listener,
 * connected for as long as the passed disposable lives, uses that index to select a child tab on
 * request. Selection by id therefore works only after getChildTabs has run. The factory offers no
 * tabs on a remote development host.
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
import com.jetbrains.gateway.api.GatewayRecentConnectionsWithCallback
import java.awt.BorderLayout
import java.util.LinkedHashMap
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JPanel

class GatewayWelcomeTabFactory : WelcomeTabFactory {
  class GatewayTab(private val welcomeScreen: WelcomeScreen, private val disposable: Disposable) :
    TabbedWelcomeScreen.DefaultWelcomeScreenTab(
      if (PlatformUtils.isGateway()) GatewayBundle.message("welcome.tab.all.providers")
      else GatewayBundle.message("welcome.tab.title")
    ) {

    /**
     * Maps a connection id to its child tab in connector order. It is rebuilt on every
     * getChildTabs call and read by the tab-selection listener.
     */
    private val recentConnectionsTabs: MutableMap<String, WelcomeScreenTab> = LinkedHashMap()
    private val recents: MutableMap<String, GatewayRecentConnections> = LinkedHashMap()

    init {
      if (isBetaSupport()) {
        val lbBeta = JBLabel(AllIcons.General.Beta)
        if (ExperimentalUI.isNewUI()) {
          lbBeta.border = JBUI.Borders.emptyRight(10)
        }
        myKeyComponent.add(lbBeta)
      }
      // The constructor requires the welcome screen to be a TabbedWelcomeScreen; any other type
      // fails this cast with a ClassCastException.
      subscribeOnSelectionTopic(welcomeScreen as TabbedWelcomeScreen)
    }

    private fun subscribeOnSelectionTopic(welcomeScreen: TabbedWelcomeScreen) {
      ApplicationManager.getApplication().messageBus.connect(disposable).subscribe(
        WELCOME_SCREEN_SELECT_TAB_TOPIC,
        object : WelcomeScreenTabSelectionListener {
          override fun selectRecentConnectionsTab(recentConnectionId: String) {

            // An unknown id, or one requested before the child tabs were built, is ignored without
            // showing the tab list.
            val tab = recentConnectionsTabs[recentConnectionId] ?: return

            welcomeScreen.setTabListVisible(true)
            welcomeScreen.selectTab(tab)
          }
        }
      )
    }

    private fun updateRecentConnectionsTreeIndices(tabs: List<GatewayRecentsTab>) {
      recentConnectionsTabs.clear()
      // Tabs whose connections have a null id are left out, so they can never be selected through
      // the topic. For a duplicate id, the later tab wins.
      recentConnectionsTabs.putAll(tabs.mapNotNull { tab -> tab.recentConnections.id?.let { it to tab } })
    }

    override fun buildComponent(): JComponent {
      // The panel's lifetime ends with the welcome screen, and its callback shows or hides the tab
      // list.
      val mainPanel = GatewayWelcomeScreenPanel(welcomeScreen.createLifetime()) { isVisible -> (welcomeScreen as TabbedWelcomeScreen).setTabListVisible(isVisible) }
      return JBUI.Panels.simplePanel(mainPanel)
        .addToBottom(JPanel(BorderLayout()).apply {
          add(JPanel(BorderLayout()).apply {
            add(WelcomeScreenComponentFactory.createErrorsLink(welcomeScreen).apply {
              border = BorderFactory.createEmptyBorder(4, 10, 4, 10)
            }, BorderLayout.CENTER)
            // This link gets its own message-bus connection, which is released together with the
            // disposable.
            add(WelcomeScreenComponentFactory.createEventLink("",
                                                              ApplicationManager.getApplication().messageBus.connect(disposable)).apply {
              border = BorderFactory.createEmptyBorder(4, 10, 4, 10)
            }, BorderLayout.EAST)
            border = BorderFactory.createEmptyBorder()
            background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
          }, BorderLayout.EAST)

          border = BorderFactory.createEmptyBorder()
          background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
        })
        .withBackground(WelcomeScreenUIManager.getMainAssociatedComponentBackground())
    }

    /**
     * Connectors that return null recent connections get no tab. Each returned connection's
     * callback navigates back to this tab and passes the chosen connection. The id index is
     * replaced to match the new list.
     */
    override fun getChildTabs(): List<WelcomeScreenTab> {
      val list = GatewayConnector.getConnectors()
        .mapNotNull { conn ->
          conn.getRecentConnections() { recentConnection ->
            (welcomeScreen as TabbedWelcomeScreen).navigateToTabAndSetMainComponent(
              this, recentConnection)
          }?.apply {
            id?.also {
              // A later connection with the same id replaces the earlier entry.
              recents[it] = this
            }
          }
        }
        .map { GatewayRecentsTab(welcomeScreen, it) }
        .toList()
      updateRecentConnectionsTreeIndices(list)
      return list
    }

    override fun getChildTabsName(): String {
      return GatewayBundle.message("welcomescreen.connections")
    }
    private fun isBetaSupport(): Boolean {
      // This is true only when the host IDE is none of the six products checked here.
      return !PlatformUtils.isGateway() && !PlatformUtils.isIntelliJ() && !PlatformUtils.isRider() && !PlatformUtils.isRustRover() && !PlatformUtils.isGoIde() && !PlatformUtils.isPhpStorm()
    }
  }

  override fun createWelcomeTabs(ws: WelcomeScreen, parentDisposable: Disposable) =
    SmartList(GatewayTab(ws, parentDisposable))

  /**
   * On a remote development host, no Gateway tab is created.
   */
  override fun isApplicable() = !AppMode.isRemoteDevHost()

  class GatewayRecentsTab(
    private val parentDisposable: Disposable,
    val recentConnections: GatewayRecentConnections
  ) :
    TabbedWelcomeScreen.DefaultWelcomeScreenTab(recentConnections.recentsTitle, recentConnections.recentsIcon) {
    override fun buildComponent(): JComponent {
      // The switch-to-projects callback is wired only when the connections accept it and the
      // passed object is a TabbedWelcomeScreen.
      if (recentConnections is GatewayRecentConnectionsWithCallback && parentDisposable is TabbedWelcomeScreen) {
        recentConnections.setSwitchToProjectsTab { parentDisposable.switchToProjectsTab() }
      }
      return recentConnections.createRecentsView(parentDisposable.createLifetime())
    }

    // Refreshing is delegated to the recent connections, which update the view they created.
    fun updateComponent() {
      recentConnections.updateRecentView()
    }

  }
}
