package com.intellij.station.frontend.gateway.action

import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.gateway.actions.OpenRemoteDevelopmentWelcomeScreenAction

/** Opens the remote development connection flow: the launcher's connectors in a dialog of the event's project. */
internal fun openGateway(e: AnActionEvent) {
  // The event's project may be null, when the action runs outside a project.
  OpenRemoteDevelopmentWelcomeScreenAction.RemoteDevelopmentWelcomeScreen(e.project).show()
}
