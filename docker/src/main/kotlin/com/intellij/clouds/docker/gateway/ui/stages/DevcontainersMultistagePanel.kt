package com.intellij.clouds.docker.gateway.ui.stages

import com.intellij.CommonBundle
import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.jetbrains.gateway.welcomeScreen.MultistagePanel

/**
 * A stage of the Dev Containers wizard. The first stage has nothing before it: its back button leaves the
 * wizard.
 */
abstract class DevcontainersMultistagePanel(val isFirst: Boolean) : MultistagePanel<DockerDevcontainerDeployContext> {
  /**
   * Every stage but the first keeps the wizard's own Back label.
   */
  override fun backButtonText(): String = if (isFirst) CommonBundle.getCancelButtonText() else super.backButtonText()
}
