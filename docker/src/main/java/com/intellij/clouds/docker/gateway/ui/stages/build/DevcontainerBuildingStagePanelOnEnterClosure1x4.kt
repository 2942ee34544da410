/*
 * Suspending callback that ignores its coroutine scope and reports the multistage flow as finished
 * by handing the deploy context to the panel's view.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerBuildingStagePanelOnEnterClosure1x4(private val panel: DevcontainerBuildingStagePanel, private val context: DockerDevcontainerDeployContext) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    panel.view.onMultistagePanelDone(context = context)
  }
}
