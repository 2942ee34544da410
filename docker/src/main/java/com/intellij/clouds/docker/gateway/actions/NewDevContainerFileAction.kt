/*
 * Reuses the parent new-devcontainer action, adds the dev containers icon when enabled, and hides
 * it in Rider or whenever the parent disables it.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerGatewayIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.util.PlatformUtils

class NewDevContainerFileAction : NewDevcontainerAction() {
  override fun update(e: AnActionEvent) {
    // The parent runs first because its enabled state decides visibility below.
    super.update(e)
    if (e.presentation.isEnabled) {
      e.presentation.icon = DockerGatewayIcons.DevContainers
      e.presentation.isVisible = !PlatformUtils.isRider()
    } else {
      // A disabled action is hidden rather than greyed out.
      e.presentation.isVisible = false
    }
  }

}
