/*
 * Supplies the SSH-specific pieces for the generic remote log collector: a path identifier, a
 * display name, the SSH recent-connections manager and a command executor built from the config's
 * credentials. Home-directory lookup and download-error handling both turn SSH failures into quiet
 * results (null or true) instead of letting them propagate.
 */
package com.jetbrains.gateway.ssh

import com.intellij.ssh.SftpChannelNoSuchFileException
import com.intellij.ssh.SshException
import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.RemoteLogCollectorBase
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.impl.SshCommandExecutor

internal class SshRemoteLogCollector : RemoteLogCollectorBase<SshConfig>() {
  override val collectorIdForPaths: String = "SSH"

  override val presentableName: String
    get() = GatewayBundle.message("ssh.log.collector.name")

  override val recentConnectionsManager: LocalRecentConnectionsManager<SshConfig>
    get() = SshLocalRecentConnectionsManager.getInstance()

  override fun getExecutor(config: SshConfig): SshCommandExecutor {
    return SshCommandExecutor(config.copyToCredentials())
  }

  override suspend fun tryGetUserHomeDir(shell: ShellFacade): ShellArgument.RemotePath? {
    return try {
      // An SshException here becomes null rather than an error, so a failed lookup simply yields
      // no home directory.
      shell.homeDir()
    }
    catch (e: SshException) {
      null
    }
  }

  override fun processProviderSpecificDownloadException(e: Throwable): Boolean {
    // The no-such-file case is listed first; if it is a subtype of SshException, a `when` takes
    // the first matching branch, so reordering would log it as a channel failure.
    when (e) {
      is SftpChannelNoSuchFileException -> {
        logger.warn("No logs folder found on backend")
        return true
      }
      is SshException -> {
        logger.warn("Failed to open SftpChannel: ", e)
        return true
      }
    }
    // Both SSH cases log and return true; any other throwable returns false, so it is not treated
    // as handled here.
    return false
  }
}
