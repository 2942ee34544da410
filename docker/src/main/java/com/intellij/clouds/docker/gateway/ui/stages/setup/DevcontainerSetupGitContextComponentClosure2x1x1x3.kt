package com.intellij.clouds.docker.gateway.ui.stages.setup

import kotlinx.coroutines.CoroutineScope

// Clears the validation message of the Git URL field
internal class DevcontainerSetupGitContextComponentClosure2x1x1x3(
  private val component: DevcontainerSetupGitContextComponent,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Runs in a coroutine, which lets the caller choose the thread for this UI update.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    component.myGitUrlValidator.updateInfo(null)
  }
}
