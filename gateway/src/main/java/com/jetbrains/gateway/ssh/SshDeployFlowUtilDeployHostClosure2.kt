/*
 * Makes sure an IDE backend is unpacked at a given remote path, downloading it only when it is
 * missing, and reports progress as it goes. A marker file inside the IDE directory shows that an
 * earlier unpack finished. If the marker is absent, the code checks free space, has the downloader
 * place a tar.gz beside the directory, expands it, writes the marker and deletes the archive. The
 * progress fraction moves through 0.1, 0.65 and 0.85, with cancellation checks between the stages.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.remoteDev.util.createSubProgress
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.checkCancellation
import com.jetbrains.gateway.ssh.SshDeployFlowUtil.logger
import com.jetbrains.gateway.statistics.GatewayUsagesCollector

@Suppress("UnstableApiUsage")
internal class SshDeployFlowUtilDeployHostClosure2(private val remoteCommandsExecutor: SshCommandsExecutor,
                                                   private val remoteIdePath: String,
                                                   private val remoteHostDownloader: RemoteHostBackendDownloader)
  : suspend (ProgressCoroutineScope) -> Unit {

  override suspend fun invoke(scope: ProgressCoroutineScope) {
    var needsDownload = false

    logger.info("Starting remote host deployment")
    //check if Remote Host is already expanded
    scope.withTextUnderProgressBar(GatewayBundle.message("ssh.deploy.checkingAlreadyDownloaded")) {
      // The marker is created only after expansion succeeds. A directory left half-expanded
      // therefore still counts as missing and is downloaded again.
      val isIdeDirPresent = remoteCommandsExecutor.isPathPresentOnRemote("$remoteIdePath/.expandSucceeded", FileSystemItem.File)
      needsDownload = !isIdeDirPresent
    }

    scope.indicator.fraction = 0.1
    checkCancellation(scope.indicator, scope)

    if (needsDownload) {
      val activity = GatewayUsagesCollector.onDownloadIdeBackendStarted()
      var downloaded = false
      scope.withTextAboveProgressBar(GatewayBundle.message("ssh.deploy.downloadProcess")) {
        try {
          val subProgress = indicator.createSubProgress(0.5)
          logger.info("Remote IDE Backend not found. Going to download and expand")

          val availableSpace = remoteCommandsExecutor.getAvailableSpace(remoteCommandsExecutor.homeDir)
          // 2 × 2^30 = 2,147,483,648. Because the check uses <=, free space exactly equal to this
          // value still fails.
          val minSpace = 2L * (1 shl 30)
          if (availableSpace <= minSpace) {
            val msg = "Not enough space on host: Available $availableSpace, need $minSpace"
            logger.info(msg)
            error("Host should have at least 2Gb to deploy IDE backend.")
          }
          remoteCommandsExecutor.createPathOnRemote(remoteIdePath)

          // A path such as /opt/ide/ becomes /opt/ide.tar.gz, so the archive sits beside the IDE
          // directory rather than inside it.
          val tarGzPathOnRemote = "${remoteIdePath.trimEnd('/')}.tar.gz"

          withTextUnderProgressBar(GatewayBundle.message("ssh.deploy.downloading")) {
            remoteHostDownloader.downloadTarGzOnRemote(progressLifetime, remoteCommandsExecutor, tarGzPathOnRemote, availableSpace, subProgress)
          }

          checkCancellation(indicator, scope)

          indicator.fraction = 0.65
          withTextUnderProgressBar(GatewayBundle.message("ssh.deploy.expandingArchive")) {
            val timeoutMs = 600_000L
            remoteCommandsExecutor.expandArchive(tarGzPathOnRemote, remoteIdePath, timeoutMs)
            remoteCommandsExecutor.createPathOnRemote("$remoteIdePath/.expandSucceeded", FileSystemItem.File)
            remoteCommandsExecutor.removePathOnRemote(tarGzPathOnRemote)
          }

          downloaded = true
          logger.info("Remote host IDE downloaded and expanded")
        }
        finally {
          // Runs even if the download or expansion throws, so the usage activity is always closed.
          // The downloaded flag stays false unless every step finished.
          GatewayUsagesCollector.onDownloadIdeBackendFinished(activity, downloaded)
        }
      }
    }
    else {
      logger.info("Remote host IDE already downloaded -> not downloading")
    }

    scope.indicator.fraction = 0.85

    checkCancellation(scope.indicator, scope)
  }
}
