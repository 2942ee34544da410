package com.intellij.clouds.docker.gateway.ui.stages.setup

// Checks each git URL that the user settles on
internal class DevcontainerSetupGitContextComponentClosure2x1(
  private val component: DevcontainerSetupGitContextComponent,
) : suspend (String) -> Unit {
  /**
   * Each URL gets a new handler bound to the same component, so no handler outlives one URL.
   */
  override suspend fun invoke(gitUrl: String) = GitUrlChangeHandler(component).handle(gitUrl)
}
