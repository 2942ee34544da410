package com.jetbrains.gateway.ssh

import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

internal class SshDeployFlowUtilAsyncDeployHostAndDownloadClientClosure2(private val context: SshMultistagePanelContext,
                                                                          private val remoteCommandsExecutor: SshCommandsExecutor,
                                                                          private val remoteProjectPath: String,
                                                                          private val timeout: Duration,
                                                                          private val buildNumberToDeploy: String?)
  : suspend (CoroutineScope) -> Pair<Deferred<UnattendedHostStatus?>, CompletableFuture<Pair<Path, Path>?>> {
  /**
   * Start IDE deployment on the remote.
   * Also, starts downloading the IDE client for the local machine,
   * if version number [buildNumberToDeploy] to deploy is provided.
   *
   * @return Pair of
   *           1. Deferred host status derived from the IDE deployed on the remote.
   *           2. CompletableFuture for the downloaded client files, completed with null if
   *              version to deploy was not provided.
   */
  override suspend fun invoke(scope: CoroutineScope): Pair<Deferred<UnattendedHostStatus?>,
    CompletableFuture<Pair<Path, Path>?>> {

    // Host deployment starts first and runs concurrently with the client download; its failure
    // surfaces only when the Deferred is awaited.
    val hostDeploymentFuture = scope.async {
      val downloader = SshDeployFlowUtil.createTarGzDownloader(context)
      val hostIdePath = SshDeployFlowUtil.getRemoteIdePath(context, remoteCommandsExecutor, downloader)

      SshDeployFlowUtil.deployHost(remoteCommandsExecutor, remoteProjectPath, hostIdePath, downloader, timeout)
    }

    // The future is always completed: with the client paths, with null when no build number is
    // given, or exceptionally on a download failure.
    val thinClientDownloadFuture = CompletableFuture<Pair<Path, Path>?>()

    if (buildNumberToDeploy != null) {
      // The client download starts at least 100 ms after host deployment has been launched.
      delay(100)
      scope.async {
        // Catching Throwable keeps a download failure from escaping the async block; it is
        // delivered through the future instead, so callers must check it.
        try {
          SshDeployFlowUtil.logger.info("Downloading Guest async. Version: $buildNumberToDeploy")
          thinClientDownloadFuture.complete(SshDeployFlowUtil.downloadThinClient(buildNumberToDeploy))
        }
        catch (t: Throwable) {
          SshDeployFlowUtil.logger.info("Downloading Guest async failed. " + t.message)
          thinClientDownloadFuture.completeExceptionally(t)
        }
      }
    }
    else {
      thinClientDownloadFuture.complete(null)
    }

    return hostDeploymentFuture to thinClientDownloadFuture
  }
}
