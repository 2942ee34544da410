/*
 * Supplies the welcome-screen tab for remote connections. It is a top-level tab whose main panel
 * can hide or show the welcome screen's tab list, plus one child tab for each connector that
 * reports recent connections. Every getChildTabs call rebuilds the child tabs and refreshes the
 * id-to-tab map. A message-bus listener uses that map to jump straight to a connector's recents
 * tab. The listener and the event-link subscription are tied to the disposable passed to
 * createWelcomeTabs. The welcome screen is cast to TabbedWelcomeScreen and Disposable, so another
 * implementation fails with ClassCastException.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.icons.AllIcons
import com.intellij.idea.AppMode
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.util.registry.Registry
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
import com.jetbrains.gateway.station.isStationWelcomeScreenPromoEntryPointEnabled

import java.awt.BorderLayout

import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JPanel

class GatewayWelcomeTabFactory(val isExplicit: Boolean = false) : WelcomeTabFactory {
  class GatewayRecentsTab(private val parentDisposable: Disposable, val recentConnections: GatewayRecentConnections) : TabbedWelcomeScreen.DefaultWelcomeScreenTab(recentConnections.getRecentsTitle(), recentConnections.recentsIcon) {
    override fun buildComponent(): JComponent {
      // The switch-to-projects callback is wired only when the connector accepts callbacks and the
      // parent disposable is the tabbed welcome screen itself. Otherwise the recents view is built
      // without it.
      if(recentConnections is GatewayRecentConnectionsWithCallback && parentDisposable is TabbedWelcomeScreen)
        recentConnections.setSwitchToProjectsTab{
          parentDisposable.switchToProjectsTab()
        }
      // The view's lifetime ends when the parent disposable is disposed.
      return recentConnections.createRecentsView(parentDisposable.createLifetime())
    }

    override fun updateComponent() {
      recentConnections.updateRecentView()
    }
  }

  class GatewayTab(private val welcomeScreen: WelcomeScreen, private val disposable: Disposable) :
    TabbedWelcomeScreen.DefaultWelcomeScreenTab(if (PlatformUtils.isGateway()) GatewayBundle.message(
      "welcome.tab.all.providers") else GatewayBundle.message(
      "welcome.tab.title")) {

    /**
     * Keyed by connector recents id and filled only by updateRecentConnectionsTreeIndices, so it
     * mirrors the last getChildTabs call. Connectors whose id is null never get an entry and
     * cannot be selected through the topic.
     */
    private val recentConnectionsTabs: MutableMap<String, WelcomeScreenTab> = mutableMapOf()
    /**
     * Written in getChildTabs for each connector with a non-null id. Entries are overwritten on
     * later calls and are never removed here.
     */
    private val recents = mutableMapOf<String, GatewayRecentConnections>()

    init {
      // The beta icon goes into the tab header only for products excluded by isBetaSupport's list.
      if (isBetaSupport()) {
        val lbBeta = JBLabel(AllIcons.General.Beta)

        if (ExperimentalUI.isNewUI()) {
          lbBeta.border = JBUI.Borders.emptyRight(10)
        }
        myKeyComponent.add(lbBeta)
      }

      (welcomeScreen as TabbedWelcomeScreen).subscribeOnSelectionTopic()
    }


    private fun TabbedWelcomeScreen.subscribeOnSelectionTopic() {
      ApplicationManager.getApplication().messageBus.connect(disposable).subscribe(WELCOME_SCREEN_SELECT_TAB_TOPIC, object : WelcomeScreenTabSelectionListener {
        override fun selectRecentConnectionsTab(recentConnectionId: String) {
          // An id with no tab, for example one requested before getChildTabs has run, is silently
          // ignored.
          val tab = recentConnectionsTabs[recentConnectionId] ?: return
          // The tab list is made visible before selecting, because the main panel's callback may
          // have hidden it.
          this@subscribeOnSelectionTopic.setTabListVisible(true)
          this@subscribeOnSelectionTopic.selectTab(tab)
        }
      })
    }

    private fun updateRecentConnectionsTreeIndices(tabs: List<GatewayRecentsTab>) {
      recentConnectionsTabs.clear()
      // If two connectors share an id, toMap keeps the later tab.
      recentConnectionsTabs += tabs.mapNotNull { tab -> tab.recentConnections.id?.let { it to tab} } .toMap()
    }

    override fun buildComponent(): JComponent {
      // The panel lives as long as the welcome screen and is given a callback that toggles the
      // screen's tab list.
      val mainPanel =
        GatewayWelcomeScreenPanel((welcomeScreen as Disposable).createLifetime()) {
          (welcomeScreen as TabbedWelcomeScreen).setTabListVisible(it)
        }

      return JBUI.Panels.simplePanel(mainPanel).addToBottom(
        JPanel(BorderLayout()).apply {
            add(JPanel(BorderLayout()).apply {
              val component = WelcomeScreenComponentFactory.createErrorsLink(welcomeScreen as Disposable)
              component.border = BorderFactory.createEmptyBorder(4, 10, 4, 10)
              add(component, BorderLayout.CENTER)
              // This subscription uses the tab's disposable, unlike the errors link, which uses
              // the welcome screen.
              val component1 = WelcomeScreenComponentFactory.createEventLink(
                "",
                ApplicationManager.getApplication().messageBus.connect(disposable))
              component1.border = BorderFactory.createEmptyBorder(4, 10, 4, 10)

              add(component1, BorderLayout.EAST)
              border = BorderFactory.createEmptyBorder()
              background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()

            }, BorderLayout.EAST)

            border = BorderFactory.createEmptyBorder()
            background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
        }
      ).withBackground(WelcomeScreenUIManager.getMainAssociatedComponentBackground())
    }

    override fun getChildTabs(): List<WelcomeScreenTab> {
      // Each connector gets a callback that navigates to this tab and swaps in the given main
      // component. Connectors that return null are dropped.
      return GatewayConnector.getConnectors().map { conn ->
          conn.getRecentConnections {
            (welcomeScreen as TabbedWelcomeScreen).navigateToTabAndSetMainComponent(this@GatewayTab, it)
          }.also {
            if (it != null) {
              it.id?.let { id -> recents[id] = it }
            }
          }
        }.filterNotNull().toList().map { GatewayRecentsTab(welcomeScreen as Disposable, it) }.toList().apply {
          // The index refresh runs on the freshly built list, so later topic selections target
          // these new tab instances rather than earlier ones.
          updateRecentConnectionsTreeIndices(this)
        }
    }

    override fun getChildTabsName(): String = GatewayBundle.message("welcomescreen.connections")

    private fun isBetaSupport(): Boolean {
      // Returns true only when the running product is none of the eight listed.
      return !PlatformUtils.isGateway() && !PlatformUtils.isIntelliJ() && !PlatformUtils.isRider() && !PlatformUtils.isRustRover()
             && !PlatformUtils.isGoIde() && !PlatformUtils.isPhpStorm() && !PlatformUtils.isRubyMine() && !PlatformUtils.isCLion()
    }
  }

  override fun createWelcomeTabs(ws: WelcomeScreen, parentDisposable: Disposable): SmartList<GatewayTab> {
      return SmartList(GatewayTab(ws, parentDisposable))
  }

  /**
   * The checks run in order. A remote-dev host or the daemon registry flag disables the tab
   * outright. When the station promo entry point is enabled, only a factory created with
   * isExplicit applies.
   */
  override fun isApplicable() = when {
    AppMode.isRemoteDevHost() -> false
    Registry.`is`("remdev.connection.via.daemon", false) -> false
    isStationWelcomeScreenPromoEntryPointEnabled() -> isExplicit
    else -> true
  }
}
