/*
 * Adapts the generic remote-project location step to devcontainer deployments. The step's name
 * comes from the devcontainer, the step is skipped in native mode, terminal support stays off, and
 * the remote path field is never filled in.
 */
package com.intellij.clouds.docker.gateway.ui.stages

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext as DevcontainerDeployContext
import com.intellij.docker.agent.devcontainers.getPresentableName
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.ui.TextFieldWithAutoCompletionWithBrowseButton
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class DevcontainerLocateRemoteProjectPanel : LocateRemoteProjectPanel<DevcontainerDeployContext>() {
  /**
   * The private setter means outside code can only read this value, and it stays false.
   */
  override var supportsTerminal: Boolean = false
    private set

  override fun extractName(context: DevcontainerDeployContext): String? {
    return context.devcontainer?.getPresentableName()
  }

  /**
   * isForward is ignored, so the step is skipped in both directions whenever isNativeMode is set.
   */
  override fun shouldSkip(context: DevcontainerDeployContext, isForward: Boolean): Boolean {
    return context.isNativeMode
  }

  override fun setRemotePathTextFieldLater(textField: TextFieldWithAutoCompletionWithBrowseButton, foldersOnly: Boolean, validator: ComponentValidator) {
    // Intentionally does nothing.
  }
}
