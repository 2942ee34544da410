/*
 * Chooses what the recent-connections viewport shows. If the adapter's recents collection is
 * empty, it shows a static empty-state panel; otherwise it shows a RecentProjectsPanel. Both
 * panels are built once, when the object is constructed, and init passes the chosen one to
 * setViewPortView. It then reports the host count and subscribes to recents changes for the given
 * lifetime, scheduling a UI-thread closure on each change. Kotlin runs property initializers and
 * init in declaration order, so the three fields must stay above init.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchOnUiAllowInlining
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.jetbrains.gateway.remote.LocalRecentConnectionUiData
import com.jetbrains.gateway.remote.LocalRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.panels.recentConnections.RecentProjectsPanel
import com.jetbrains.rd.util.lifetime.Lifetime

import java.awt.Component

import javax.swing.JComponent
import javax.swing.JPanel

class RemoteRecentConnectionsPanel<TConfig: Any, THostDeployContext: HostDeployContext<TConfig>>(
  val lifetime: Lifetime,
  val setViewPortView: (JComponent) -> Unit,
  val setContentCallback: (Component) -> Unit,
  internal val adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>,
  internal val ui: LocalRecentConnectionUiData
){
  private val recents = adapter.recentConnectionsManager.recents
  private val recentProjectsPanel = RecentProjectsPanel(lifetime, adapter, ui, setContentCallback)
  /**
   * Built eagerly even when recents exist, so either panel can be returned later without
   * rebuilding.
   */
  private val emptyPanel: JPanel = createEmptyRecentProjectsPanel()

  init {
    setViewPortView(chooseRecentPanel())
    adviseUIUpdate()
  }

  /**
   * Returns one of the two cached instances and never creates a new one, so repeated calls return
   * the same components. The choice depends only on whether recents is empty at call time.
   */
  internal fun chooseRecentPanel(): JPanel {
    val recent = if (recents.isEmpty()) {
      logger.info("Recent projects are empty, empty panel is shown")
      emptyPanel
    }
    else {
      logger.info("Showing recent projects panel")
      recentProjectsPanel
    }
    return recent
  }

  private fun adviseUIUpdate() {
    // Reported once, using the size at subscription time, before any change notifications arrive.
    adapter.reportNumberOfHosts(recents.size)
    // Binding the listener to lifetime ends the subscription when that lifetime terminates. Each
    // change runs its UI work through launchOnUiAllowInlining, not directly inside the listener.
    recents.advise(lifetime) {
      lifetime.launchOnUiAllowInlining(action = RemoteRecentConnectionsPanelAdviseUIUpdateClosure1x1(this@RemoteRecentConnectionsPanel))
    }
  }

  private fun createEmptyRecentProjectsPanel(): JPanel {
    return panel {
      // UnscaledGaps takes top, left, bottom, right, so this gives 20 above and 24 to the left.
      panel(RemoteRecentConnectionsPanelCreateEmptyRecentProjectsPanelClosure1x1(this@RemoteRecentConnectionsPanel)).customize(UnscaledGaps(20, 24, 0, 0))
      // A 137 top gap and 200 on both the left and right sides.
      panel(RemoteRecentConnectionsPanelCreateEmptyRecentProjectsPanelClosure1x2(this@RemoteRecentConnectionsPanel)).customize(UnscaledGaps(137, 200, 0, 200))
    }.apply { background = WelcomeScreenUIManager.getMainAssociatedComponentBackground() }
  }

  companion object {
    private val logger = Logger.getInstance(RemoteRecentConnectionsPanel::class.java)
  }
}
