package com.intellij.station.frontend.gateway.action

import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.registry.Registry
import com.intellij.station.frontend.StationFrontendBundle

/**
 * Opens the gateway connection flow.
 *
 * When the `jetbrainsd.new.connection.flow.enabled` registry flag is on, this action stays hidden.
 * In the main menu the "classic" hint is appended to the label; elsewhere it is shown as secondary text.
 */
internal class OpenGatewayAction : DumbAwareAction() {
  /**
   * Update reads only the registry and bundle strings, so it can run on a background thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // The new connection flow replaces this entry, so the action is disabled and hidden whenever
    // the registry flag is on; the early return skips setting the label.
    if (Registry.`is`("jetbrainsd.new.connection.flow.enabled")) {
      e.presentation.isEnabledAndVisible = false
      return
    }
    val main = StationFrontendBundle.message("action.WelcomeOpenGateway.text")
    val hint = StationFrontendBundle.message("action.classic.hint")
    // The main menu has no secondary-text slot, so the hint goes into the label, e.g. "Main
    // (Hint)".
    if (e.place == ActionPlaces.MAIN_MENU) {
      e.presentation.text = "$main ($hint)"
    }
    else {
      e.presentation.text = main
      @Suppress("UsagesOfObsoleteApi")
      e.presentation.putClientProperty(ActionUtil.SECONDARY_TEXT, hint)
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    openGateway(e)
  }
}
