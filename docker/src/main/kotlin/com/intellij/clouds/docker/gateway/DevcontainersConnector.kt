package com.intellij.clouds.docker.gateway

import com.intellij.clouds.docker.gateway.connection.recent.DevcontainersRecentConnections
import com.intellij.clouds.docker.gateway.ui.DevcontainerDeployView
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayConnectorDocumentation
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayRecentConnections
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.Icon

/**
 * The Dev Containers connector of the welcome screen: a new dev container through the wizard, and the dev
 * containers of the Docker servers as its recent connections.
 */
class DevcontainersConnector : GatewayConnector {
  override fun getIcon(): Icon = DockerGatewayIcons.DevContainers

  override fun getTitle(): String = DockerGatewayBundle.message("DevcontainersConnector.title")

  override fun getDescription(): String = DockerGatewayBundle.message("DevcontainersConnector.description")

  override fun getActionText(): String = DockerGatewayBundle.message("DockerGateway.new.devcontainer")

  override fun getConnectorId(): String = "devcontainers.connector"

  override fun getDocumentationAction(): GatewayConnectorDocumentation = DevcontainersHelp.gatewayDocumentationAction()

  /**
   * No project is passed, and the context starts with no Docker server, so dockerServer fails
   * until one is chosen in the view.
   */
  override fun createView(lifetime: Lifetime): GatewayConnectorView =
    DevcontainerDeployView(null, lifetime, DockerDevcontainerDeployContext.createForUnknownServer())

  /**
   * The recent connections get no project either. Dialogs opened from them fall back to the
   * default project.
   */
  override fun getRecentConnections(setContentCallback: (Component) -> Unit): GatewayRecentConnections =
    DevcontainersRecentConnections(null, setContentCallback)
}
