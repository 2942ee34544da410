/*
 * Action that, when performed, asks the shared ToolboxStatusService to forget its installation
 * attempt.
 */
package com.jetbrains.gateway.welcomeScreen.toolbox

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class ForgetToolboxWasOpenedAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    ToolboxStatusService.getInstance().forgetAboutInstallationAttempt()
  }
}
