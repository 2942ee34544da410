/*
 * Adds an information icon and, after a small gap, a comment line naming the model file that the
 * build will use.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.icons.AllIcons
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.Row

internal class DevcontainerSetupGitContextComponentPanelClosure1x4(
  private val gitData: DevcontainerBuildStrategy.GitData,
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    val image = AllIcons.General.Information
    row.icon(image)
      .gap(RightGap.SMALL)

    // The text comes from the localized bundle, with the git data's model path as its argument.
    row.comment(DockerGatewayBundle.message("DockerSetupDevcontainerBuildContextPanel.file.for.build", gitData.modelPath))
  }
}
