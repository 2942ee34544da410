/*
 * Supplies the SFTP channel for remote browsing as a suspend function called with a progress
 * scope. It reads the panel's sshConfig, so the panel's onEnter must have run first. The channel
 * is opened with the fail-safe variant of the connection builder.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.connectionBuilder

// Opens an SFTP channel using the panel's SSH configuration.
internal class SimpleRemoteProjectPanelBrowseRemotePathActionPerformedSftpChannelClosure1x1x1(
  private val panel: SimpleRemoteProjectPanel
) : suspend (ProgressCoroutineScope) -> SftpChannel {
  /**
   * The scope argument is unused; the result depends only on the panel's current configuration.
   */
  override suspend fun invoke(scope: ProgressCoroutineScope): SftpChannel {
    val credentials = panel.sshConfig.copyToCredentials()
    return credentials
      .connectionBuilder()
      .openFailSafeSftpChannel()
  }
}
