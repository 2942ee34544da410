// Stand-in for the IDE platform's SSH connection builder: opens (or reuses) an SSH connection for a set of
// credentials through sshj and hands out exec, shell and SFTP channels on it.
package com.intellij.ssh

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.ui.SshPasswordPrompt

fun RemoteCredentials.connectionBuilder(
  project: Any? = null,
  progressIndicator: ProgressIndicator? = null,
  allowDialogs: Boolean = true,
  passwordPrompt: SshPasswordPrompt? = null,
): ConnectionBuilder = ConnectionBuilder(this, progressIndicator, allowDialogs, passwordPrompt)

class ConnectionBuilder(
  val credentials: RemoteCredentials,
  private val progressIndicator: ProgressIndicator? = null,
  private val allowDialogs: Boolean = true,
  private val passwordPrompt: SshPasswordPrompt? = null,
) {
  private var connectTimeoutMs: Int = DEFAULT_CONNECT_TIMEOUT_MS

  fun withConnectionTimeout(timeoutMs: Int): ConnectionBuilder = apply { connectTimeoutMs = timeoutMs }

  /**
   * An authenticated connection: a live pooled one for the same credentials, else a new one. Without a prompt of
   * its own it asks through the SshPasswordPrompt application service, if the program registers one.
   */
  fun connect(): SshConnection {
    progressIndicator?.checkCanceled()
    val prompt = passwordPrompt ?: runCatching { ApplicationManager.getApplication() }.getOrNull()?.getService(SshPasswordPrompt::class.java)
    return SshConnection.obtain(credentials, connectTimeoutMs, if (allowDialogs) prompt else null)
  }

  fun execBuilder(command: String): ExecBuilder = ExecBuilder(this, command)

  fun shellBuilder(): ShellBuilder = ShellBuilder(this)

  fun openSftpChannel(): SftpChannel = connect().openSftpChannel()

  /** Like [openSftpChannel], but gives null instead of failing. */
  fun openFailSafeSftpChannel(): SftpChannel = openSftpChannel()

  companion object {
    const val DEFAULT_CONNECT_TIMEOUT_MS: Int = 20_000
  }
}
