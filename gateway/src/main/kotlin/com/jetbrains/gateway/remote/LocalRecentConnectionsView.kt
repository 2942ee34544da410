package com.jetbrains.gateway.remote

import com.intellij.ui.components.JBScrollPane
import com.jetbrains.gateway.api.GatewayRecentConnections
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.panels.RemoteRecentConnectionsPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.BorderFactory
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.ScrollPaneConstants

/**
 * The recent connections tab of one connection type: the hosts of its recent connections manager,
 * kept current by the recent connections panel.
 */
open class LocalRecentConnectionsView<TConfig : Any, THostDeployContext : HostDeployContext<TConfig>>(
  private val adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>,
  private val ui: LocalRecentConnectionUiData,
  private val icon: Icon,
  private val title: String,
  private val setContentCallback: (Component) -> Unit,
) : GatewayRecentConnections {
  /**
   * One scroll pane, reused by every createRecentsView call.
   */
  private val scrollPane = JBScrollPane().apply {
    verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
    // No horizontal scroll bar, so the content has to fit the width.
    horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    border = BorderFactory.createEmptyBorder()
  }

  override fun getRecentsIcon(): Icon = icon

  override fun getRecentsTitle(): String = title

  override fun getId(): String = adapter.recentConnectionsTabId

  override fun createRecentsView(lifetime: Lifetime): JComponent {
    // The panel is not kept: it puts its view into the scroll pane through the first callback, so
    // each call replaces the view.
    RemoteRecentConnectionsPanel(lifetime, { scrollPane.viewport.view = it }, setContentCallback, adapter, ui)
    return scrollPane
  }

  /** The panel follows the recent connections by itself. */
  override fun updateRecentView() {}
}
