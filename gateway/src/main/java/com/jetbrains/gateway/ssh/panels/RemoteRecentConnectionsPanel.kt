/*
 * Shows either a welcome placeholder or the recent-projects list, depending on whether the recent
 * connections list is empty. Both panels are built when the object is constructed, the chosen one
 * is handed to setViewPortView, and then list changes are watched for the given lifetime. The
 * placeholder offers a split button whose main action opens a new-project view through the
 * adapter's connector.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchOnUiAllowInlining
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.components.JBOptionButton
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.util.ui.JBFont
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.remote.LocalRecentConnectionUiData
import com.jetbrains.gateway.remote.LocalRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager
import com.jetbrains.gateway.ssh.panels.recentConnections.RecentProjectsPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import java.awt.Component
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JPanel

class RemoteRecentConnectionsPanel<TConfig : Any, THostDeployContext : HostDeployContext<TConfig>>(
  val lifetime: Lifetime,
  val setViewPortView: (JComponent) -> Unit,
  val setContentCallback: (Component) -> Unit,
  internal val adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>,
  private val ui: LocalRecentConnectionUiData
) {
  /**
   * Taken from the adapter's recent connections manager; chooseRecentPanel and the change
   * subscription both read it.
   */
  private val recents: ViewableList<LocalRecentConnectionsManager.RecentConnection<TConfig>> = adapter.recentConnectionsManager.recents
  private val recentProjectsPanel = RecentProjectsPanel(lifetime, adapter, ui, setContentCallback)

  /**
   * Must stay declared above init, because property initializers run in order and init calls
   * chooseRecentPanel, which may return this field.
   */
  private val emptyPanel: JPanel = createEmptyRecentProjectsPanel()

  init {
    // The first panel is picked from the list as it stands now; later changes are only seen
    // through the subscription that follows.
    setViewPortView(chooseRecentPanel())
    adviseUIUpdate()
  }

  /**
   * Reports the current number of hosts and reacts on the UI thread to every change of the recent connections list
   */
  private fun adviseUIUpdate() {
    // Reported once, with the size at the moment of subscribing.
    adapter.reportNumberOfHosts(recents.size)
    recents.advise(lifetime) {
      // Each list event schedules the closure on the UI thread, where Swing components may be
      // touched; the subscription ends with lifetime.
      lifetime.launchOnUiAllowInlining(action = RemoteRecentConnectionsPanelAdviseUIUpdateClosure1x1(this))
    }
  }

  internal fun chooseRecentPanel(): JPanel {
    // For example, zero recents returns the shared emptyPanel, and one or more returns
    // recentProjectsPanel.
    if (recents.isEmpty()) {
      logger.info("Recent projects are empty, empty panel is shown")
      return emptyPanel
    }
    else {
      logger.info("Showing recent projects panel")
      return recentProjectsPanel
    }
  }

  companion object {
    private val logger = Logger.getInstance(RemoteRecentConnectionsPanel::class.java)
  }

  private fun createEmptyRecentProjectsPanel(): JPanel {
    return panel {
      panel {
        row {
          label(ui.panelHeader)
            .applyToComponent {
              font = JBFont.h3().asBold()
            }
        }
      }.customize(UnscaledGaps(20, 24, 0, 0))
      panel {
        row {
          icon(ui.icon).align(AlignX.CENTER)
        }
        // Only the last welcome row gets the medium bottom gap; if welcomeLines is empty this
        // stays null and no gap is added.
        var lastWelcomeRow: Row? = null
        for (line in ui.welcomeLines) {
          lastWelcomeRow = row {
            label(line).align(AlignX.CENTER)
              .customize(UnscaledGaps())
          }
        }
        lastWelcomeRow?.bottomGap(BottomGap.MEDIUM)
        row {
          val newHost = RemoteRecentConnectionsPanelCreateEmptyRecentProjectsPanelNewHostClosure1x2x3x1(
            this@RemoteRecentConnectionsPanel,
            GatewayBundle.message("ssh.new.host")
          )
          val newProject = object : AbstractAction(GatewayBundle.message("ssh.new.project")) {
            override fun actionPerformed(e: ActionEvent) {
              // If gatewayConnector is null the click does nothing; otherwise the usage is logged
              // with the connector's class and its new view replaces the content.
              adapter.gatewayConnector?.apply {
                GatewayUsagesCollector.onConnectLeftClick(this.javaClass)
                setContentCallback(createView(lifetime).component)
              }
            }
          }
          // newProject is the main button action, and newHost is offered as its extra option.
          val newProjectOrHost = JBOptionButton(newProject, arrayOf<Action>(newHost))
          cell(newProjectOrHost)
            .applyToComponent {
              isOpaque = false
              putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
            }
            .align(AlignX.CENTER)
        }.topGap(TopGap.MEDIUM)
      }.customize(UnscaledGaps(137, 200, 0, 200))
    }.apply {
      // Matches the welcome screen's main background.
      background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    }
  }
}
