package com.jetbrains.gateway.ssh.deploy

import com.intellij.ssh.channels.SftpChannel

/**
 * An executor that may also open SFTP channels to its host.
 */
interface OptionalSftpChannelProvider {
  fun isSftpAvailable(): Boolean

  fun openSftpChannel(): SftpChannel?
}
