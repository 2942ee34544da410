/*
 * Gathers per-project logs from every registered remote log collector and packs them into one
 * temporary zip, then reveals that zip. A collector that fails is logged and skipped. For each
 * collected set, the host tar is extracted into a temporary directory and written to the archive
 * with the client log directory and freshly packed local Gateway logs. The temporary paths are
 * removed after each set. The archive is closed before it is revealed.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.ide.actions.CollectZippedLogsAction
import com.intellij.ide.actions.RevealFileAction
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.io.NioFiles
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.io.Compressor
import com.intellij.util.io.Decompressor
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.RemoteLogCollector
import com.jetbrains.gateway.api.RemoteLogCollectorBase
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.io.path.name

internal class ProjectActionsToolbarCreateCollectLogPerProjectActionPerformedClosure1x1(
  private val toolbar: ProjectActionsToolbar<*, *>,
) : suspend (ProgressCoroutineScope) -> Unit {
  override suspend fun invoke(scope: ProgressCoroutineScope) {
    with(scope) {
      val collectedLogsPaths: MutableList<RemoteLogCollectorBase.CollectedLogs> = mutableListOf()
      for (collector in RemoteLogCollector.EP.extensionList) {
        // A failure in one collector is logged and does not stop the others.
        runCatching {
          indicator.text = GatewayBundle.message("action.collecting.logs", collector.presentableName)
          val log = collector.collectLogsPerProject(indicator, toolbar.config, toolbar.recentProject)
          log?.let {
            collectedLogsPaths.add(it)
          }
        }.getOrLogException(ProjectActionsToolbar.logger)
        // The detail line is cleared after each collector so one collector's detail text doesn't
        // stay shown under the next one's message.
        indicator.text2 = null
      }

      indicator.text = GatewayBundle.message("ssh.DownloadLogsAction.progressMessage.packing")
      val date = SimpleDateFormat("yyyyMMdd-HHmmss").format(Date())
      // The second-resolution timestamp goes into the name prefix, and the final true marks the
      // file for deletion on exit.
      val zippedLogsFile = FileUtil.createTempFile("RemoteDev-Gtw-logs-$date", ".zip", true)

      val pathsToBeCleaned = mutableListOf<Path>()
      Compressor.Zip(zippedLogsFile).use {
      collectedLogsPaths.forEach { logs ->
        try {
          val hostLogsTmpFile = FileUtil.createTempDirectory("Host", "", true)
          pathsToBeCleaned.add(hostLogsTmpFile.toPath())

          // Making the Log file readable
          logs.hostLog?.let { hostLog ->
            Decompressor.Tar(hostLog.toFile()).extract(hostLogsTmpFile)
            // Once the tar is extracted, it is deleted, so only the extracted copy in the
            // temporary directory is left.
            NioFiles.deleteRecursively(hostLog)
          }

          // Each collected log set is written into the one archive opened above.
          run {
            val systemUsername = System.getProperty("user.name")
            logs.clientLog?.let { clientLog ->
              it.addDirectory("$systemUsername\\${clientLog.name}", clientLog.toFile())
              NioFiles.deleteRecursively(clientLog)
            }

            it.addDirectory("Host", hostLogsTmpFile)

            // The local logs are packed inside the loop, so this runs once for every collected
            // set.
            val localGtwLogs = CollectZippedLogsAction.packLogs(null)
            it.addAllFromZip(localGtwLogs, "$systemUsername\\Gateway")

            // Local logs cleanup
            pathsToBeCleaned.add(localGtwLogs)
          }
        }
        catch (e: Exception) {
          ProjectActionsToolbar.logger.error("Failed to add files to gtw archive", e)
        }
        finally {
          // This runs even when adding files failed, so the host temporary directory and the
          // packed local logs are removed before the next set.
          for (it in pathsToBeCleaned) {
            NioFiles.deleteRecursively(it)
          }
        }
      }
      }
      // The file is revealed after use has closed the archive, so it is complete when opened.
      RevealFileAction.openFile(zippedLogsFile)
    }
  }
}
