/*
 * Downloads a remote logs folder over SFTP and then zips and reveals the local logs, as a Swing
 * action. Performing the action queues a background task. If both credentials and a remote logs
 * path are set, the task first copies that remote directory into a folder under the local log
 * file's parent. It then packs the logs into a zip and opens its location. Download failures are
 * only logged, so packing always follows.
 */
package com.jetbrains.gateway.ssh.actions

import com.intellij.ide.actions.CollectZippedLogsAction
import com.intellij.ide.actions.RevealFileAction
import com.intellij.idea.LoggerFactory
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.SftpChannelNoSuchFileException
import com.intellij.ssh.connectionBuilder
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.RemoteCredentialsEx
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

class DownloadAndShowLogsFromRemote(val creds: RemoteCredentials?, val logsDirPath: String?) :
  AbstractAction(GatewayBundle.message("ssh.DownloadLogsAction.title")) {

  /**
   * Name of the subfolder, under the local log file's directory, that receives the downloaded
   * remote logs.
   */
  private val REMOTE_LOGS_FOLDER = "idea_logs_from_remote"

  override fun actionPerformed(e: ActionEvent?) {
    val downloadLogsTask = object : Task.Backgroundable(null, GatewayBundle.message("ssh.DownloadLogsAction.progressMessage.title")) {
      override fun run(indicator: ProgressIndicator) {
        val logFilePath = LoggerFactory.getLogFilePath()
        // With either value null the download is skipped, but local logs are still packed and
        // revealed.
        if (creds != null && logsDirPath != null) {
          val targetDir = logFilePath.parent.resolve(REMOTE_LOGS_FOLDER)
          indicator.text = GatewayBundle.message("ssh.DownloadLogsAction.progressMessage.downloading")
          try {
            val targetDirPath = targetDir.toAbsolutePath().toString()
            creds.connectionBuilder(null, indicator)
              .openSftpChannel()
              .downloadFileOrDir(logsDirPath, targetDirPath)
          }
          catch (ignored: SftpChannelNoSuchFileException) {
            RemoteCredentialsEx.logger.debug("No logs folder found on backend")
          }
          catch (e: Throwable) {
            RemoteCredentialsEx.logger.error("Failed to download file from remote via sftp:", e)
          }
        }
        // Reached whether the download succeeded, failed or was skipped.
        indicator.text = GatewayBundle.message("ssh.DownloadLogsAction.progressMessage.packing")
        val zipPath = CollectZippedLogsAction.packLogs(null) { }
        RevealFileAction.openFile(zipPath)
      }
    }
    downloadLogsTask.queue()
  }
}
