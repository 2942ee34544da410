/*
 * Suspending deploy step that shows one of two dialogs, chosen by a registry flag. One is a
 * multistage dialog with a single locate-remote-project panel. The other is the backend selection
 * dialog, which also gets the lifetime scope and host accessor.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.ui.backendSelection.DevcontainerBackendSelectionDialog
import com.intellij.clouds.docker.gateway.ui.stages.DevcontainerLocateRemoteProjectPanel
import com.intellij.clouds.docker.gateway.ui.utils.DevcontainersMultistagePanelDialog
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the deploy dialog and fails if the user cancels it.
 */
internal class DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x2(
  private val deployer: DevcontainerNonBlockingDeployer,
  private val context: DockerDevcontainerDeployContext,
  private val hostAccessor: DockerHighLevelHostAccessor,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(lifetimeScope: CoroutineScope) {
    // The registry key is read on every invocation, so changing it affects the next deploy without
    // a restart.
    val dialog: DialogWrapper = if (Registry.`is`("devcontainers.use.separate.project.panel")) {
      DevcontainersMultistagePanelDialog(
        deployer.project,
        context,
        listOf(
          DevcontainerLocateRemoteProjectPanel()
        )
      )
    }
    else {
      DevcontainerBackendSelectionDialog(deployer.project, context, lifetimeScope, hostAccessor)
    }

    // When showAndGet returns false, check throws IllegalStateException with "Interrupted by
    // user", which propagates out of invoke to its caller.
    check(dialog.showAndGet()) { "Interrupted by user" }
  }
}
