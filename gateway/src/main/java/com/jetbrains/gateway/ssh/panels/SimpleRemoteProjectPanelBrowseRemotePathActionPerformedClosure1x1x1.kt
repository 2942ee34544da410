package com.jetbrains.gateway.ssh.panels

import com.intellij.ssh.channels.SftpChannel
import kotlinx.coroutines.CoroutineScope

// Closes the SFTP channel used for browsing the remote path.
internal class SimpleRemoteProjectPanelBrowseRemotePathActionPerformedClosure1x1x1(
  private val sftpChannel: SftpChannel
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope is unused; only the channel is closed.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    sftpChannel.close()
  }
}
