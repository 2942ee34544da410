/*
 * A connector that offers to install one third-party Gateway plugin, identified by its plugin id,
 * with its own icon, texts and documentation link.
 */
package com.jetbrains.gateway.thirdParty

import com.intellij.util.PlatformUtils
import com.jetbrains.gateway.GatewayBundle
import icons.GatewayCoreIcons
import javax.swing.Icon

class InstallGitPodConnector : InstallPluginConnectorBase() {
  override fun getIcon(): Icon = GatewayCoreIcons.Icons.ThirdParty.Gitpod

  override val pluginId: String
    get() = "io.gitpod.jetbrains.gateway"

  /**
   * Shown only while the base check finds the plugin not installed and the running product is
   * Gateway.
   */
  override fun isAvailable(): Boolean = super.isAvailable() && PlatformUtils.isGateway()

  override fun getTitle(): String = GatewayBundle.message("install.gitpod.title")

  override fun getDescription(): String = GatewayBundle.message("install.gitpod.description")

  override val externalDocumentationLink: String
    get() = "https://www.gitpod.io/docs/ides-and-editors/jetbrains-gateway"
}
