package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DevcontainersAdvancedSettings
import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.build.createDevcontainerAndFinalizeContextPreparation
import com.intellij.docker.DockerMainCoroutineScopeHolder
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.runtimes.DockerRuntimesManager
import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Makes the dev container for the deployer (in a deferred runtime of the Docker server, with its output in
 * the runtime's terminal): the container with the worker, the backend (preselected, or chosen in a dialog),
 * the backend and client downloads, the connection parameters kept in the container. Then it connects; when
 * the build took long and the user asked for it, a notification offers the connection instead.
 */
internal class DevcontainerNonBlockingDeployerDeployClosure1x1x1x1(
  private val context: DockerDevcontainerDeployContext,
  private val title: String,
  private val deployer: DevcontainerNonBlockingDeployer,
  private val manager: DockerRuntimesManager,
  private val connectPromise: CompletableDeferred<Pair<GatewayConnectionHandle, UnattendedHostStatus?>>,
) : suspend (DockerAgent) -> Devcontainer {
  override suspend fun invoke(agent: DockerAgent): Devcontainer {
    // Taken before the build, so the timeout check measures the whole deploy, including the
    // backend and client downloads.
    val started = System.currentTimeMillis()
    val hostAccessor = context.createDevcontainerAndFinalizeContextPreparation(agent, deployer.project)
    // With a preselected IDE, the backend is set without asking. Otherwise a chooser runs on the
    // EDT.
    if (context.preselectedIde != null) {
      DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x1(context, hostAccessor).invoke()
    }
    else {
      // ModalityState.any() lets the chooser run even while a modal dialog is open.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x2(deployer, context, hostAccessor).invoke(this)
      }
    }
    withBackgroundProgressContext(title) {
      context.prepareBackendAndClient(indicator)
    }
    // Stored before either connection path starts, whether from the notification or right away.
    context.storeConnectionParamsInToContainer()

    // Connections are launched in this scope rather than the caller's, so they are not tied to
    // this build call.
    val scope = DockerMainCoroutineScopeHolder.getInstance()
    // Only when the setting is on and the deploy took over 60 000 ms (for example 75 000 ms) is a
    // notification shown; otherwise the connection starts at once.
    if (DevcontainersAdvancedSettings.showConnectionNotificationOnTimeout && System.currentTimeMillis() - started > NOTIFICATION_TIMEOUT_MS) {
      val notification = Notification("Devcontainers", DockerGatewayBundle.message("DevcontainerNonBlockingDeployer.ready.title"),
                                      DockerGatewayBundle.message("DevcontainerNonBlockingDeployer.ready.content", title), NotificationType.INFORMATION)
      notification.addAction(NotificationAction.createSimple(DockerGatewayBundle.message("DevcontainerNonBlockingDeployer.ready.connect")) {
        scope.launch(block = DevcontainerNonBlockingDeployerDeployActionPerformedClosure1x1x1x1x1x4x1(connectPromise, context, notification))
      })
      notification.notify(deployer.project)
    }
    else {
      scope.launch(block = DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x3(connectPromise, context))
    }
    // A context still without its devcontainer at this point fails with IllegalStateException.
    return checkNotNull(context.devcontainer) { "Container should be present in the fully specified DockerDevcontainerDeployContext" }
  }

  private companion object {
    /** A build that took longer than this may have been left alone: the client is not opened unasked. */
    private const val NOTIFICATION_TIMEOUT_MS = 60_000L
  }
}
