package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.deploy.DevcontainerNonBlockingDeployer
import com.intellij.openapi.rd.util.withUiContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

/** Builds the dev container in the project's background (with its own progress) and connects to it. */
internal class DevcontainerDeployViewCreateDevcontainerAndConnectClosure(
  private val context: DockerDevcontainerDeployContext,
  private val view: DevcontainerDeployView,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      // checkNotNull throws when the view has no project, and the catch below only logs that.
      val (handle, status) = DevcontainerNonBlockingDeployer.getInstance(checkNotNull(view.project)).deploy(context).connectPromise.await()
      // With a null status, onDone is not called and the view stays as it is.
      if (status != null) withUiContext { view.onDone(handle, status) }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown so the coroutine can end.
      throw e
    }
    catch (e: Throwable) {
      DevcontainerDeployView.logger.warn(e)
    }
  }
}
