/*
 * Runs the full SSH deploy cycle and returns a Thin Client handle paired with connection info. It
 * reads the executor, project path and SSH config from the shared panel context, resolves the
 * remote project path, and looks for backends already hosting that project. A matching backend is
 * joined directly. A mismatched one is offered to checkProjectAlreadyOpened. Otherwise the backend
 * deploy and the client download start together, the deploy result is awaited, and the client
 * connects to the new backend.
 */
package com.jetbrains.gateway.ssh

import com.intellij.util.io.HttpRequests.HttpStatusException
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.SuccessfulConnectionInfo
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.CoroutineScope

internal class SshDeployFlowUtilFullDeployCycleClosure2(
  private val context: SshMultistagePanelContext,
  private val lifetime: Lifetime,
  private val timeout: Duration
) : suspend (CoroutineScope) -> Pair<ThinClientHandle, SuccessfulConnectionInfo> {
  override suspend fun invoke(scope: CoroutineScope): Pair<ThinClientHandle, SuccessfulConnectionInfo> {
    // Connects to a backend already hosting the project, or deploys the IDE to the remote host,
    // waits for it to start, downloads the Thin Client and connects to the backend
    val activity = GatewayUsagesCollector.onFullDeployCycleStarted()
    // Passed to the statistics collector in the finally block; it is set to true only just before
    // a handle is returned, so an exception reports false.
    var eventData = false
    try {
      SshDeployFlowUtil.logger.info("In coroutine: Full deploy cycle")
      val ideProduct = context.ide?.product
      val ideBuild = context.ide?.buildNumber
      val executor = context.remoteCommandsExecutor
                     ?: error("Remote commands executor was not set")
      val projectPathString: String = context.remoteProjectPath
                                      ?: error("Remote project path is not set")

      // The resolved path drives the lookup, deploy and connection, while each successInfo keeps
      // the original string.
      val projectPath = SshDeployFlowUtil.getRealProjectPath(executor, projectPathString)
      SshDeployFlowUtil.logger.info("Remote projectPath=$projectPath")

      val sshConfig = context.sshConfig ?: error("sshConfig executor was not set")


      val hostingProjects = SshDeployFlowUtil.getSuitableProjects(executor, projectPath)
      if (hostingProjects.isNotEmpty()) {
        // More than one hosting backend aborts the cycle with IllegalArgumentException instead of
        // choosing one.
        require(hostingProjects.size == 1) { "Remote project \"$projectPath\" opened with several IDE at once" }
        val host = hostingProjects.single()
        val ide = getInstalledIDEFrom(host)
        val successInfo = SuccessfulConnectionInfo(sshConfig, ide = ide, projectPath = projectPathString)

        // Product code and build number must both match for the running backend to be reused as
        // is.
        if (ideProduct?.productCode == ide.product.productCode && ideBuild == ide.buildNumber) {
          // Scenario 2: Project is already opened with ide which we want to deploy
          SshDeployFlowUtil.logger.info("Ide is already opened for this project and matching desired version. Starting connection right away")
          eventData = true
          return SshDeployFlowUtil.connectToExistingBackend(
            lifetime,
            executor,
            host,
            projectPath
          ) to successInfo
        }
        else {
          //Scenario 3: Project is already open but not with the desired ide
          val desiredProductCode = (ideProduct?.ideName ?: "") + ideBuild
          val connection =
            SshDeployFlowUtil.checkProjectAlreadyOpened(lifetime, executor, host, projectPath, desiredProductCode)
          // A null result falls through to a fresh deploy, even though another backend still hosts
          // the project.
          if (connection != null) {
            eventData = true
            return connection to successInfo
          }
        }
      }


      val (hostDeploy, guestDownload) = SshDeployFlowUtil.asyncDeployHostAndDownloadClient(context, executor, projectPath, ideBuild, timeout)

      SshDeployFlowUtil.logger.info("Going to wait all downloads")

      // The deploy is awaited before the download is checked, because the serial fallback download
      // needs this info; null means no link was produced in time.
      val guestThinClientInfo =
        hostDeploy.await()
        ?: throw IllegalStateException("Failed to get Backend IDE status after timeout: Link is not generated or something gone wrong at remote host")
      SshDeployFlowUtil.checkIfIdeRunningProperly(guestThinClientInfo)

      val successInfo = SuccessfulConnectionInfo(sshConfig, ide = getInstalledIDEFrom(guestThinClientInfo), projectPath = projectPathString)

      // Only IOException and HttpStatusException trigger the fallback; any other failure
      // propagates out of the cycle.
      try {
        guestDownload.get()
      }
      catch (e: IOException) {
        SshDeployFlowUtil.logger.warn("Failed to download thin client in parallel", e)
        // Retries the download serially, using the info reported by the started backend.
        SshDeployFlowUtil.downloadThinClient(guestThinClientInfo)
      }
      catch (e: HttpStatusException) {
        SshDeployFlowUtil.logger.warn("Failed to download thin client in parallel", e)
        SshDeployFlowUtil.downloadThinClient(guestThinClientInfo)
      }

      SshDeployFlowUtil.logger.info("Connection to remote host starting")
      val handle = SshDeployFlowUtil.connectToUnattendedHost(lifetime, guestThinClientInfo, executor, projectPath)
      eventData = true
      return handle to successInfo
    }
    finally {
      GatewayUsagesCollector.onFullDeployCycleFinished(activity, eventData)
    }
  }
}
