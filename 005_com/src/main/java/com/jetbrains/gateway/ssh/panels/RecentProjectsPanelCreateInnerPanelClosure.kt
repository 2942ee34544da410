/*
 * Fills a parent UI DSL panel with the recent projects content, reading the recent SSH connections
 * once per call. If any connection has projects, it adds two parent-grid header rows, a hidden row
 * that the owning panel keeps as nothingFoundRow, and one sub-panel per connection filtered by
 * that panel's search text. Otherwise it adds two panels with fixed gaps.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.gridLayout.Gaps
import com.intellij.ui.dsl.gridLayout.VerticalGaps
import com.jetbrains.gateway.ssh.SshRecentConnectionsManager

internal class RecentProjectsPanelCreateInnerPanelClosure(private val panel: RecentProjectsPanel) : (Panel) -> Unit {

  override fun invoke(parent: Panel) {
    val recentConnections = SshRecentConnectionsManager.getInstance().recentConnections

    // An empty list, or one where every connection has no projects, takes the else branch.
    if (recentConnections.any { it.projects.isNotEmpty() }) {

      with(parent) {
        row(init = RecentProjectsPanelCreateInnerPanelClosure1x4(this@RecentProjectsPanelCreateInnerPanelClosure))
          .layout(RowLayout.PARENT_GRID).customize(VerticalGaps.EMPTY)

        row(init = RecentProjectsPanelCreateInnerPanelClosure1x5(this@RecentProjectsPanelCreateInnerPanelClosure))
          .layout(RowLayout.PARENT_GRID)
          .customize(VerticalGaps.EMPTY)

        panel.nothingFoundRow = row(init = RecentProjectsPanelCreateInnerPanelClosure1x6).visible(false)

        // Every connection gets a sub-panel, including those without projects. The match is
        // case-sensitive: search text "Dev" hides host "dev-box" unless the username or a project
        // path contains "Dev".
        recentConnections.forEach { connection ->
          panel(RecentProjectsPanelCreateInnerPanelPanelClosure1x1(this@RecentProjectsPanelCreateInnerPanelClosure, connection, recentConnections)).customize(Gaps(0, 0, 0, 0)).apply {
            // hide connections that don't match the current search text
            if (panel.searchField.text.isNotEmpty() &&
              !connection.host.contains(panel.searchField.text) &&
              !connection.username.contains(panel.searchField.text) &&
              !connection.projects.any { it.projectPath.contains(panel.searchField.text) }
            ) {
              visible(false)
            }
          }
        }
      }
    }
    else {
      with(parent) {
        panel(RecentProjectsPanelCreateInnerPanelClosure1x2).customize(Gaps(20, 24, 0, 0))
        panel(RecentProjectsPanelCreateInnerPanelClosure1x3(this@RecentProjectsPanelCreateInnerPanelClosure)).customize(Gaps(137, 200, 0, 200))
      }
    }
  }
}
