/*
 * Shows a yes/no warning dialog that names the download URL and returns the user's answer from a
 * suspend function taking a coroutine scope. The dialog's do-not-ask checkbox comes from
 * SuspiciousLinkDoNotAsk, which can add the link's host to the trusted hosts.
 */
package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.openapi.ui.Messages
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.trustedHosts.GatewayTrustedHostsService
import kotlinx.coroutines.CoroutineScope

internal class DeployMethodsAskUserAboutSuspiciousLinkClosure2(
  private val deployTargetInfo: DeployTargetInfo.DeployWithDownload,
  private val trustedHostsService: GatewayTrustedHostsService,
  private val downloadHost: String,
) : suspend (CoroutineScope) -> Boolean {
  override suspend fun invoke(scope: CoroutineScope): Boolean {
    // Yields true only when the user picks yes; the scope argument is not used.
    return MessageDialogBuilder.yesNo(
      GatewayBundle.message("dialog.title.suspicious.download.link"),
      GatewayBundle.message("dialog.message.ide.suspicious.downloadUri", deployTargetInfo.downloadUrl),
    ).icon(Messages.getWarningIcon())
      .doNotAsk(SuspiciousLinkDoNotAsk(trustedHostsService, deployTargetInfo, downloadHost))
      .guessWindowAndAsk()
  }
}
