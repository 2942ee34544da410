/*
 * Builds the recent-connections screen for one connector. It shows a header with a title, a split
 * button for a new project or a new host, and a search field between two separators. Below the
 * header, the panel subscribes to the manager's recents list for the given lifetime, passing
 * itself to RecentProjectsPanelClosure as the view handler. Search text goes out on searchChanged.
 * Both actions swap the displayed content through setContentCallback instead of opening a new
 * window.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.ui.VerticalFlowLayout
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.Gray
import com.intellij.ui.JBColor
import com.intellij.ui.SeparatorComponent
import com.intellij.ui.SeparatorOrientation
import com.intellij.ui.components.JBOptionButton
import com.intellij.ui.components.panels.VerticalLayout
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.remote.LocalRecentConnectionUiData
import com.jetbrains.gateway.remote.LocalRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

import java.awt.Color
import java.awt.Component
import java.awt.event.ActionEvent

import javax.swing.AbstractAction
import javax.swing.Action
import javax.swing.JLabel
import javax.swing.JPanel

class RecentProjectsPanel<TConfig : Any, THostDeployContext : HostDeployContext<TConfig>>(
  internal val lifetime: Lifetime,
  internal val adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>,
  uiData: LocalRecentConnectionUiData,
  internal val setContentCallback: (Component) -> Unit,
) : JPanel(VerticalFlowLayout(0, 0)) {
  /**
   * Read once at construction from the adapter's manager, so this panel watches whatever list that
   * call returned.
   */
  internal val recents: ViewableList<LocalRecentConnectionsManager.RecentConnection<TConfig>> = adapter.recentConnectionsManager.recents

  /**
   * Fired with the current search text by the document listener attached in createSearchField.
   */
  internal val searchChanged: Signal<String> = Signal()

  init {
    isOpaque = false

    val recentsLabel = JLabel(uiData.panelHeader).apply {
      font = JBFont.h3().asBold()
    }

    val newProjectAction = createNewProjectAction()
    val newHostAction = createNewHostAction()

    // The new-project action is the main click, and the new-host action appears in the button's
    // dropdown.
    val newProjectOrHost = JBOptionButton(newProjectAction, arrayOf<Action>(newHostAction))

    val headerPanel = BorderLayoutPanel().apply {
      addToTop(BorderLayoutPanel().apply {
        addToLeft(recentsLabel)
        addToRight(newProjectOrHost)
        // Insets are top 20, left 24, bottom 0 and right 24, so the title lines up with the search
        // separators below.
        border = JBUI.Borders.empty(20, 24, 0, 24)
        isOpaque = false
      })

      addToBottom(createSearchField())

      isOpaque = false
    }
    add(headerPanel)

    // Runs after the header is added, so the header comes first in the vertical flow. The
    // subscription stays active until lifetime terminates.
    recents.view(lifetime, RecentProjectsPanelClosure(this))
    background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
  }

  private fun createSearchField(): JPanel {
    val searchField = RecentProjectsPanelCreateSearchFieldSearchFieldClosure()
    // Forwards text changes of the search field to searchChanged
    searchField.addDocumentListener(RecentProjectsPanelCreateSearchFieldSearchFieldClosure2x1(searchField, this))

    val searchPanel = JPanel(VerticalLayout(0)).apply {
      isOpaque = false
      // Adds 8 pixels above and below the separators and the field.
      border = JBUI.Borders.empty(8, 0)
    }

    searchPanel.add(SeparatorComponent(ENABLED_SEPARATOR_FOREGROUND, SeparatorOrientation.HORIZONTAL))
    searchPanel.add(searchField)
    searchPanel.add(SeparatorComponent(ENABLED_SEPARATOR_FOREGROUND, SeparatorOrientation.HORIZONTAL))
    return searchPanel
  }

  private fun createNewProjectAction(): AbstractAction =
    object : AbstractAction(GatewayBundle.message("ssh.new.project")) {
      override fun actionPerformed(e: ActionEvent) {
        GatewayUsagesCollector.onNewProjectClick()
        // Without a connector, the click is still counted but the displayed content stays as it
        // is.
        val connector: GatewayConnector = adapter.gatewayConnector ?: return

        // The new view shares this panel's lifetime, so it ends when the panel's lifetime does.
        val view = connector.createView(lifetime)
        val panel = view.component
        setContentCallback(panel)

        // Records this adapter's tab as the last connector used.
        GatewayUIService.getServiceInstance().setLastConnectorId(adapter.recentConnectionsTabId, true)
      }
    }

  private fun createNewHostAction(): AbstractAction =
    object : AbstractAction(GatewayBundle.message("ssh.new.host")) {
      override fun actionPerformed(e: ActionEvent?) {
        GatewayUsagesCollector.onConnectToHostClick()
        // Passes the same lifetime, adapter and content callback on to the host-selection flow.
        navigateToHostSelection(lifetime, adapter, setContentCallback)
      }
    }

  companion object {
    val logger: Logger = logger<RecentProjectsPanel<Any, *>>()
    /**
     * Uses the theme's group separator colour, falling back to a light-theme and a dark-theme
     * gray.
     */
    val ENABLED_SEPARATOR_FOREGROUND: Color = JBColor.namedColor("Group.separatorColor", JBColor(Gray.xCD, Gray.x51))
  }
}
