/*
 * Suspending factory, run with a coroutine scope it does not use, that creates the devcontainer
 * through the given Docker agent, finishes preparing the deploy context for the panel's project,
 * and returns the resulting high-level host accessor.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.build.createDevcontainerAndFinalizeContextPreparation
import com.intellij.docker.agent.DockerAgent
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerBuildingStagePanelOnEnterHostAccessorClosure1x1(
  private val context: DockerDevcontainerDeployContext,
  private val agent: DockerAgent,
  private val panel: DevcontainerBuildingStagePanel
) : suspend (CoroutineScope) -> DockerHighLevelHostAccessor {
  override suspend fun invoke(scope: CoroutineScope): DockerHighLevelHostAccessor {
    return context.createDevcontainerAndFinalizeContextPreparation(agent, panel.project)
  }
}
