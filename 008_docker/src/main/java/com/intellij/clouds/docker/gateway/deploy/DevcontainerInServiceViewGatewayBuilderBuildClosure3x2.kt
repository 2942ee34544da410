// project and context are protected members of the builder
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.ui.backendSelection.DevcontainerBackendSelectionDialog
import com.intellij.clouds.docker.gateway.ui.stages.DevcontainerLocateRemoteProjectPanel
import com.intellij.clouds.docker.gateway.ui.utils.DevcontainersMultistagePanelDialog
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend `(CoroutineScope) -> Unit` function that shows one modal dialog and throws if the user
 * cancels it.
 */
internal class DevcontainerInServiceViewGatewayBuilderBuildClosure3x2(
  private val builder: DevcontainerInServiceViewGatewayBuilder,
  private val hostAccessor: DockerHighLevelHostAccessor
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The registry flag picks the dialog. When it is set, a multistage dialog holding only the
    // remote-project locating panel is used. Otherwise the backend selection dialog is used, and
    // it gets the scope and host accessor.
    val dialog: DialogWrapper = if (Registry.`is`("devcontainers.use.separate.project.panel")) {
      DevcontainersMultistagePanelDialog(builder.project, builder.context, listOf(DevcontainerLocateRemoteProjectPanel()))
    }
    else {
      DevcontainerBackendSelectionDialog(builder.project, scope, hostAccessor)
    }
    // `showAndGet` runs inside `writeIntentReadAction` and returns true only when the user
    // confirms.
    val ok = writeIntentReadAction { dialog.showAndGet() }
    if (!ok) {
      // `error` throws `IllegalStateException`, so a cancelled dialog ends `invoke` with a
      // failure.
      error("Interrupted by user")
    }
    // Only the backend selection dialog offers a selected IDE, which is handed to
    // `withSpecifiedIde` on the builder's context.
    if (dialog is DevcontainerBackendSelectionDialog) {
      builder.context.withSpecifiedIde(dialog.selectedIde)
    }
  }
}
