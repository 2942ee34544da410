package com.jetbrains.gateway.welcomeScreen.toolbox

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.application.EDT
import com.intellij.ui.components.ActionLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app manager link of the promo panel: shows what can be done with the app manager now (install, update,
 * open; hidden where it is not supported) and does it through InstallOrUpdateToolboxActionWrapper.
 */
class ToolboxDynamicActionLink(coroutineScope: CoroutineScope) : ActionLink() {
  init {
    addActionListener {
      // An action registered under this id is preferred; without one a new wrapper is used, so a
      // click always runs something.
      val action = ActionManager.getInstance().getAction(ACTION_ID) ?: InstallOrUpdateToolboxActionWrapper()
      ActionUtil.invokeAction(action, this, ActionPlaces.WELCOME_SCREEN, null, null)
    }
    // Each status is applied to this link on the EDT; collecting stops when coroutineScope is
    // cancelled.
    coroutineScope.launch(Dispatchers.EDT) {
      ToolboxStatusService.getInstance().toolboxStatus.collect(ToolboxDynamicActionLinkClosure1x1(this@ToolboxDynamicActionLink))
    }
  }

  private companion object {
    const val ACTION_ID = "InstallOrUpdateToolboxActionWrapper"
  }
}
