package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy

// Binds the git URL field to the component and fills it from the git data
internal class DevcontainerSetupGitContextComponentPanelClosure1x1x1(
  private val component: DevcontainerSetupGitContextComponent,
  private val gitData: DevcontainerBuildStrategy.GitData?,
) : (GitUrlsComponent) -> Unit {
  /**
   * Each field gets its own binder with the component and the git data, which may be null.
   */
  override fun invoke(field: GitUrlsComponent) = GitUrlFieldBinder(component, gitData)(field)
}
