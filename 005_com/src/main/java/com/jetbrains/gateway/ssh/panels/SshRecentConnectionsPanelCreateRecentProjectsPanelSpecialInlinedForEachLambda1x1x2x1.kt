/*
 * Builds one row of the SSH recent-projects list for a single project. A new status holder is
 * registered and its flags are turned into UI predicates, and the panel is asked to check the
 * project's status. The project link, status labels, last-opened date and options button then show
 * or enable themselves from those predicates.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.options.advanced.AdvancedSettingsConfigurable
import com.intellij.ui.components.ActionLink
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.layout.and
import com.intellij.ui.layout.not
import com.intellij.util.text.DateFormatUtil
import com.jetbrains.gateway.GatewayBundle

/**
 * Row data comes from outer, while panel-level helpers and the search field are reached through
 * outer.outer.outer.outer.
 */
internal class SshRecentConnectionsPanelCreateRecentProjectsPanelSpecialInlinedForEachLambda1x1x2x1(
  private val outer: RecentProjectRowOuter
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    val status = SshRecentConnectionsPanel.ProjectStatus()
    // Each invocation adds its own status, so every rendered row has one entry in
    // projectStatusList.
    outer.projectStatusList += status

    val isProjectRunning = outer.outer.outer.outer.createPredicate(status.isProjectRunning)
    val isIdeUnresponsive = outer.outer.outer.outer.createPredicate(status.isIdeUnresponsive)
    val isModalDialogOpened = outer.outer.outer.outer.createPredicate(status.isModalDialogOpened)

    // The predicates above are bound to the status flags, so the row reacts to whatever this check
    // reports.
    outer.outer.outer.outer.checkProjectStatus(outer.projectModel, outer.isServerReachable, status)

    row.icon(outer.projectModel.ideVersion.product.icon)
    // The link stays enabled only while the server is reachable, the IDE responds and no modal
    // dialog is open.
    val link = row.cell(ActionLink(outer.projectModel.projectPath,
                                   SshRecentConnectionsPanelCreateRecentProjectsPanelSpecialInlinedForEachLambda1x1x2x1x1(this)))
      .applyToComponent(SshRecentConnectionsPanelCreateRecentProjectsPanelPanelLinkClosure1x1x1x2x1x1x2)
      .resizableColumn()
      .enabledIf(outer.serverReachable and !isIdeUnresponsive and !isModalDialogOpened)

    // Matching text is highlighted only when a search is typed.
    if (outer.outer.outer.outer.searchField.text.isNotEmpty()) {
      AdvancedSettingsConfigurable.updateMatchText(link.component, outer.projectModel.projectPath, outer.outer.outer.outer.searchField.text)
    }

    row.label(GatewayBundle.message("ssh.project.modal.dialog.is.opened")).visibleIf(isModalDialogOpened).applyToComponent(
      SshRecentConnectionsPanelCreateRecentProjectsPanelPanelClosure1x1x1x2x1x1x1)
    row.label(GatewayBundle.message("ssh.project.ide.unresponsive")).visibleIf(isIdeUnresponsive).applyToComponent(
      SshRecentConnectionsPanelCreateRecentProjectsPanelPanelClosure1x1x1x2x1x1x2)
    // The running label is suppressed whenever either the unresponsive or the modal-dialog label
    // applies.
    row.label(GatewayBundle.message("ssh.project.running")).visibleIf(isProjectRunning and !isIdeUnresponsive and !isModalDialogOpened).applyToComponent(
      SshRecentConnectionsPanelCreateRecentProjectsPanelPanelClosure1x1x1x2x1x1x3)
    // The last-opened date is shown only while the project is not running.
    row.label("${GatewayBundle.message("ssh.last.opened")} ${DateFormatUtil.formatPrettyDateTime(outer.projectModel.date)}").applyToComponent(
      SshRecentConnectionsPanelCreateRecentProjectsPanelPanelClosure1x1x1x2x1x1x4).horizontalAlign(HorizontalAlign.RIGHT).visibleIf(!isProjectRunning)
    row.actionButton(outer.outer.outer.outer.createShowRecentProjectOptionsAction(outer.projectModel, status.isProjectRunning))
  }
}
