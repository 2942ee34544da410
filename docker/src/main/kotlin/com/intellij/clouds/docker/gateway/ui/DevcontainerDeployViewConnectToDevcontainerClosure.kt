package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.deploy.performFirstConnection
import com.intellij.clouds.docker.gateway.deploy.prepareBackendAndClient
import com.intellij.clouds.docker.gateway.deploy.storeConnectionParamsInToContainer
import com.intellij.docker.agent.devcontainers.modifyConfigFile
import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.intellij.openapi.rd.util.withUiContext
import com.intellij.openapi.ui.Messages
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

/**
 * Connects to the dev container that the wizard built: the backend is put in place, the connection
 * parameters are kept in the container (for reconnecting from the recent list), then the thin client joins.
 */
internal class DevcontainerDeployViewConnectToDevcontainerClosure(
  private val context: DockerDevcontainerDeployContext,
  private val view: DevcontainerDeployView,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val title = DockerGatewayBundle.message("DockerGateway.connecting")
    try {
      // The connection parameters are stored in the container before the thin client makes its
      // first connection.
      val (handle, status) = withBackgroundProgressContext(title) {
        context.prepareBackendAndClient(indicator)
        context.storeConnectionParamsInToContainer()
        context.performFirstConnection()
      }
      // A backend from a download link or an uploaded archive is known only from its status: Collect Logs finds it by these
      val (productCode, buildNumber) = status.appVersion.split("-")
      // The !! throws when the context has no devcontainer, and the error dialog below then
      // reports it.
      context.devcontainer!!.modifyConfigFile {
        // Existing parameters are kept, and these three keys replace any earlier values with the
        // same names.
        it.copy(connectionParams = it.connectionParams.orEmpty() + mapOf("productCode" to productCode, "buildNumber" to buildNumber, "idePath" to status.idePath))
      }
      withUiContext { view.onDone(handle, status) }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      DevcontainerDeployView.logger.warn(e)
      // A failure without a message shows the exception's toString instead.
      withUiContext { Messages.showErrorDialog(e.message ?: e.toString(), DockerGatewayBundle.message("DockerGatewayConnectionProvider.gateway.to.devcontainer")) }
    }
  }
}
