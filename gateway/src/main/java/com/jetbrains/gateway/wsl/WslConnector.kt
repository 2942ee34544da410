/*
 * Describes WSL deployment as a Gateway connector. It supplies an icon, a fixed id and
 * bundle-localized texts, builds a WslDeployView bound to the caller's lifetime, and builds a
 * recent-connections panel that passes its content through the given callback. The connector is
 * available only when both the registry flag and system WSL support hold, and its documentation
 * action opens the WSL launch help topic.
 */
package com.jetbrains.gateway.wsl

import com.intellij.execution.wsl.WSLUtil
import com.intellij.openapi.help.HelpManager
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayConnectorDocumentation
import com.jetbrains.gateway.internal.GatewayCoreRegistry
import com.jetbrains.gateway.wsl.connection.WslRecentConnections
import com.jetbrains.rd.util.lifetime.Lifetime
import icons.GatewayCoreIcons
import java.awt.Component
import javax.swing.Icon

/**
 * Connector that offers deployment into a local WSL distribution.
 */
class WslConnector : GatewayConnector {
  override fun getIcon(): Icon = GatewayCoreIcons.Icons.Linux_16
  override fun getConnectorId(): String =
    "wsl.connector"

  override fun getTitle(): String =
    GatewayBundle.message("wsl.connector.title")

  override fun getActionText(): String =
    GatewayBundle.message("wsl.connector.action.text")

  override fun getDescription(): String =
    GatewayBundle.message("wsl.connector.description")

  /**
   * Each call creates a new view bound to the passed lifetime.
   */
  override fun createView(lifetime: Lifetime): WslDeployView = WslDeployView(lifetime)

  /**
   * The callback goes to WslRecentConnections unchanged and may receive null.
   */
  override fun getRecentConnections(setContentCallback: (Component?) -> Unit): WslRecentConnections =
    WslRecentConnections(setContentCallback)

  /**
   * Shown only when the registry flag is on and the system supports WSL.
   */
  override fun isAvailable(): Boolean =
    GatewayCoreRegistry.isWslDeployEnabled() && WSLUtil.isSystemCompatible()

  override fun getDocumentationAction(): GatewayConnectorDocumentation =
    GatewayConnectorDocumentation(true) {
      HelpManager.getInstance().invokeHelp("remote.development.launch.wsl")
    }
}
