package com.intellij.clouds.docker.gateway

import com.intellij.ui.IconManager
import javax.swing.Icon

/** Icons of the Dev Containers connector (resources under icons/). */
object DockerGatewayIcons {
  /**
   * Loaded with this object's class loader, so the path is resolved in this plugin's resources.
   */
  @JvmField
  val DevContainers: Icon = IconManager.getInstance().getIcon("icons/devContainers.svg", DockerGatewayIcons::class.java.classLoader)
}
