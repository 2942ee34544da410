/*
 * Builds one sub-panel per recent connection and hides those that miss the owner's search text;
 * each sub-panel's content comes from a separate closure.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.gridLayout.Gaps

internal class SshRecentConnectionsPanelCreateRecentProjectsPanelClosure(private val owner: SshRecentConnectionsPanel,
                                                                         private val recentModelsList: List<RecentConnectionModel>
) : (Panel) -> Unit {
  override fun invoke(recentProjectsPanel: Panel) {
    for (recentProjectModel in recentModelsList) {
      // Zero gaps place the sub-panels flush against each other.
      val panel = recentProjectsPanel.panel(SshRecentConnectionsPanelCreateRecentProjectsPanelSpecialInlinedForEachLambda1x1(recentProjectModel, this, recentProjectsPanel)).customize(Gaps(0, 0, 0, 0))

      // Hide connections whose host, user name and project paths all miss the search text
      if (owner.searchField.text.isNotEmpty()) {
        // Matching is a case-sensitive substring test, and an empty search field leaves every
        // panel visible.
        if (!recentProjectModel.host.contains(owner.searchField.text) &&
            !recentProjectModel.username.contains(owner.searchField.text) &&
            !recentProjectModel.projects.any { it.projectPath.contains(owner.searchField.text) }) {
          panel.visible(false)
        }
      }
    }
  }
}
