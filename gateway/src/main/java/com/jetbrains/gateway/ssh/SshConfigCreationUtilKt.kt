/*
 * Finds or obtains an SshConfig for a connection request in one of three ways: it matches host,
 * user and port against the saved configs and then checks that the match can connect; it looks up
 * a stored id; or it asks the user through a dialog. The private matching search and the
 * connection test run only behind the suspend lookup. Matches, misses and dialog cancellations are
 * logged through the shared SshConfigCreationUtil logger.
 */
@file:JvmName("SshConfigCreationUtilKt")

package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.util.RunInstalledDetails
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.ssh.RemoteCredentialsUtil
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.dialogs.SshConnectionDialog

import java.util.concurrent.TimeoutException

suspend fun findSshConfig(sshLinkConnectionDetails: SshLinkConnectionDetails): SshConfig? {
  val sshConfigManager = SshConfigManager.getInstance(null)

  val config =
    findConfigByParams(
      sshConfigManager.configs,
      sshLinkConnectionDetails.host,
      sshLinkConnectionDetails.user,
      sshLinkConnectionDetails.port
    ) ?: return null

  // A config that matches but whose connection check fails yields null, just as no match does.
  return config.takeIf { testConnection(it) }
}

/**
 * Unlike the suspend overload, this one runs no connection test, so the stored id alone selects
 * the config.
 */
fun findSshConfig(runInstalledDetails: RunInstalledDetails): SshConfig? {
  val sshConfigManager = SshConfigManager.getInstance(null)

  val config =
    sshConfigManager.findConfigById(runInstalledDetails.sshId)

  return config
}


fun getSshConfigFromDialogue(
  sshLinkConnectionDetails: SshLinkConnectionDetails
): SshConfig? {
  val dialog = SshConnectionDialog(
    sshLinkConnectionDetails.host,
    sshLinkConnectionDetails.user,
    sshLinkConnectionDetails.port
  )
  val isOk = dialog.showAndGet()

  // If the dialog is cancelled or closed, isOk is false, and the caller gets null along with a
  // single log line.
  return if (isOk) dialog.sshConfig else {
    SshConfigCreationUtil.LOG.info("Ssh connection canceled")
    null
  }
}

fun generateSshConfigName(host: String, user: String, port: Int): String =
  if (port == 22) "$user@$host" else "$user@$host:$port"

private fun findConfigByParams(
  configs: List<SshConfig>,
  host: String,
  username: String,
  port: Int
): SshConfig? {
  for (config in configs) {
    // The host is compared without regard to case, and the username and port must match exactly.
    // The first config in list order that passes all three checks is returned.
    if (!config.host.equals(host, ignoreCase = true)) continue
    if (config.username != username) continue
    if (config.port != port) continue

    SshConfigCreationUtil.LOG.info("Found matching sshConfig '${config.name}'")
    return config
  }
  SshConfigCreationUtil.LOG.info("SshConfig with username '$username', host '$host', port '$port' not found")
  return null
}

private suspend fun testConnection(config: SshConfig): Boolean {
  val credentials = config.copyToCredentials()
  return withBackgroundProgressContext(
    GatewayBundle.message("ssh.deploy.checkingConnection")
  ) {
    // A RuntimeException or TimeoutException from the check becomes false instead of propagating,
    // so the caller sees a plain connectable-or-not answer.
    try {
      RemoteCredentialsUtil.checkConnection(credentials, 5000, ProgressManager.getInstance().progressIndicator)
    }
    catch (ex: RuntimeException) {
      return@withBackgroundProgressContext false
    }
    catch (ex: TimeoutException) {
      return@withBackgroundProgressContext false
    }
  }
}
