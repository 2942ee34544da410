/*
 * Collects ToolboxStatus values and maps each one onto the text, icon, enabled and visible state
 * of a ToolboxDynamicActionLink. Every branch sets the fields it relies on, so the link shows the
 * latest status no matter which status came before. The animated icon marks the two waiting
 * states, when the lookup has not finished and when an install is in progress.
 */
package com.jetbrains.gateway.welcomeScreen.toolbox

import com.intellij.ui.AnimatedIcon
import com.jetbrains.gateway.GatewayBundle
import kotlinx.coroutines.flow.FlowCollector

internal class ToolboxDynamicActionLinkClosure1x1(
  private val link: ToolboxDynamicActionLink
) : FlowCollector<ToolboxStatus> {

  /**
   * Called once for each emitted status. It writes straight to the link's UI properties.
   */
  override suspend fun emit(status: ToolboxStatus) {
    when (status) {
      // Hides and disables the link. Text and icon are left unchanged because they cannot be seen.
      ToolboxStatus.Unsupported -> {
        link.isEnabled = false
        link.isVisible = false
      }
      // Shows a spinner and disables the link until the status is known.
      ToolboxStatus.NotYetComputed -> {
        link.text = GatewayBundle.message("action.InstallOrUpdateToolboxActionWrapper.looking.up.text")
        link.icon = AnimatedIcon.Default.INSTANCE
        link.isEnabled = false
        link.isVisible = true
      }
      ToolboxStatus.NotInstalled -> {
        link.text = GatewayBundle.message("action.InstallOrUpdateToolboxActionWrapper.text")
        link.icon = null
        link.isEnabled = true
        link.isVisible = true
      }
      // The running and not-running outdated cases get the same update label. The action itself
      // tells the two apart.
      ToolboxStatus.OutdatedAndRunning,
      ToolboxStatus.OutdatedAndNotRunning -> {
        link.text = GatewayBundle.message("action.InstallOrUpdateToolboxActionWrapper.update.text")
        link.icon = null
        link.isEnabled = true
        link.isVisible = true
      }
      ToolboxStatus.UpToDateAndRunning,
      ToolboxStatus.UpToDateAndNotRunning -> {
        link.text = GatewayBundle.message("action.InstallOrUpdateToolboxActionWrapper.open.text")
        link.icon = null
        link.isEnabled = true
        link.isVisible = true
      }
      // Disabled while installing, so the link cannot start a second install.
      ToolboxStatus.Installing -> {
        link.text = GatewayBundle.message("action.InstallOrUpdateToolboxActionWrapper.installing.text")
        link.icon = AnimatedIcon.Default.INSTANCE
        link.isEnabled = false
        link.isVisible = true
      }
    }
  }
}
