/*
 * A toggle entry for one installed IDE in the recent-project toolbar. It shows as checked when
 * that IDE's path matches the IDE the project status reports. Checking it offers to stop a running
 * project first, then starts the switch on the UI thread under the toolbar's project lifetime.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.ui.MessageDialogBuilder
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.util.InstalledIdeInfo
import com.jetbrains.gateway.statistics.GatewayUsagesCollector

internal class ProjectActionsToolbarCreateChooseIdeClosure(
  private val label: String,
  private val installedIde: InstalledIdeInfo,
  private val toolbar: ProjectActionsToolbar<*, *>,
) :
  ToggleAction() {
  override fun update(e: AnActionEvent) {
    super.update(e)
    e.presentation.text = label
  }

  override fun actionPerformed(e: AnActionEvent) {
    super.actionPerformed(e)
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  override fun isSelected(e: AnActionEvent): Boolean {
    // Only paths are compared. If the status has no IDE, the right side is null and the entry
    // shows unchecked.
    return installedIde.pathToIde == toolbar.recentProject.ideFromStatus?.pathToIde
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    // Unchecking does nothing, so the current choice can't be cleared from this entry.
    if (!state) return

    GatewayUsagesCollector.onDifferentIdeToggleClick()
    if (toolbar.projectState.isProjectRunning()) {
      val hasConfirmed = MessageDialogBuilder
        .yesNo(GatewayBundle.message("ssh.ide.selector.stop.project"), GatewayBundle.message("ssh.ide.selector.stop.project.message"))
        .guessWindowAndAsk()

      // If the user declines, the running project is left alone and no switch is launched.
      if (!hasConfirmed) return
      toolbar.stopProjectRoutine()
    }

    val ide = InstalledIde(installedIde.product, installedIde.productInfo.buildNumber, installedIde.pathToIde)
    // The switch is tied to projectLifetime rather than to this action's own lifetime.
    toolbar.projectLifetime.launchOnUi(action = ProjectActionsToolbarCreateChooseIdeSetSelectedClosure1x1(toolbar, ide))
  }
}
