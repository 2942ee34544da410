/*
 * Handles a click on a recent-project link: it starts a UI task, then asks GatewayUI to connect
 * over SSH using the saved project's host id, IDE version, path and download link.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.remote.RemoteCredentials
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.ssh.SshDownloadMethod
import com.jetbrains.gateway.ssh.getIdeDownloadLink
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.event.ActionEvent

/**
 * Both helper objects built in invoke receive this instance, so they reach the project through
 * outer.outer.
 */
internal class RecentProjectsPanelCreateInnerPanelPanelLinkClosure1x1x2x1x1(val outer: RecentProjectLinkParent,
                                                                            val copyToCredentials: RemoteCredentials?) : (ActionEvent) -> Unit {
  override fun invoke(it: ActionEvent) {
    // Lifetime.eternal ties this UI task to no shorter lifetime, so no shorter lifetime cancels
    // it.
    launchOnUi(
      lifetime = Lifetime.eternal,
      block = RecentProjectsPanelCreateInnerPanelPanelLinkClosure1x1x2x1x1x1(this)
    )
    // The download method is always CustomizedLink. A stored link that is null or blank, such as "
    // ", falls back to one built from the product and build number.
    GatewayUI.getInstance().connect(mapOf(
      "type" to "ssh",
      "ssh" to outer.outer.project.sshConfig.getId(),
      "downloadMethod" to SshDownloadMethod.CustomizedLink.toString(),
      "customDownloadLink" to (outer.outer.project.downloadLink?.takeIf { !it.isBlank() } ?: getIdeDownloadLink(
        outer.outer.project.ideVersion.product,
        outer.outer.project.ideVersion.buildNumber)),
      "remoteProjectPath" to outer.outer.project.projectPath,
      "buildNumber" to outer.outer.project.ideVersion.buildNumber,
      "productCode" to outer.outer.project.ideVersion.product.productCode,
      "pathToIde" to outer.outer.project.ideVersion.pathToIde
    ), RecentProjectsPanelCreateInnerPanelPanelLinkClosure1x1x2x1x1x2(this))
  }
}
