package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.Futures
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.util.getLogsDirPath
import java.io.ByteArrayOutputStream

/**
 * Downloads the backend's log folder from the host, packed.
 */
class LogDownloadDiagnosticProvider(
  private val worker: HighLevelHostAccessor,
  private val remoteIdePath: ShellArgument.RemotePath,
  private val remoteProjectPath: ShellArgument.RemotePath,
) : DeployDiagnosticProvider {
  override suspend fun gatherAdditionalDiagnosticInfo(progress: ProgressIndicator): List<DeployDiagnosticElement> {
    return try {
      val logsDir = getLogsDirPath(worker, remoteIdePath, remoteProjectPath)
      // The whole archive is held in memory until it becomes the attachment.
      val output = ByteArrayOutputStream()
      val compression = worker.archiveAndDownloadDir(progress, logsDir, output)
      // The file extension follows the format the host packed with: zip, otherwise tar.gz.
      val extension = if (compression == ShellFacade.CompressionType.Zip) "zip" else "tar.gz"
      listOf(DeployDiagnosticElement.AttachedFile("host-logs.$extension", output.toByteArray()))
    }
    catch (t: Throwable) {
      // Cancellation must propagate. Any other failure becomes a note in the report instead of
      // failing the whole diagnostics.
      if (Futures.isCancellation(t)) throw t
      logger.info("Downloading the backend logs failed", t)
      listOf(DeployDiagnosticElement.DiagnosticOutput("Could not download the backend logs: ${t.message}"))
    }
  }

  companion object {
    private val logger = Logger.getInstance(LogDownloadDiagnosticProvider::class.java)
  }
}
