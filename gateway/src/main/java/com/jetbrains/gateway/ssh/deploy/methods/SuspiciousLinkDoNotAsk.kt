/*
 * Supplies the do-not-ask checkbox for the suspicious download link dialog. If the user ticks it
 * and confirms, the host of the download URL is added to the trusted hosts service, so that host
 * joins the trusted list.
 */
package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.ui.DoNotAskOption
import com.intellij.openapi.ui.Messages
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo
import com.jetbrains.gateway.ssh.deploy.trustedHosts.GatewayTrustedHostsService

internal class SuspiciousLinkDoNotAsk(
    private val trustedHostsService: GatewayTrustedHostsService,
    private val deployTargetInfo: DeployTargetInfo.DeployWithDownload,
    private val downloadHost: String
) : DoNotAskOption.Adapter() {
    override fun rememberChoice(isSelected: Boolean, exitCode: Int) {
        // With the box unticked or the dialog declined, nothing is stored and the warning appears
        // again next time.
        if (isSelected && exitCode == Messages.OK) {
            // Stores the host parsed from downloadUrl, while the checkbox label shows
            // downloadHost.
            trustedHostsService.addTrustedHost(deployTargetInfo.downloadUrl.host)
        }
    }

    override fun getDoNotShowMessage(): String {
        return GatewayBundle.message("checkbox.suspicious.url.do.not.ask", downloadHost)
    }
}
