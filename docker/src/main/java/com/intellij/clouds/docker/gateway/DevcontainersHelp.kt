/*
 * Provides a Gateway connector documentation entry whose action opens the IDE help topic
 * registered under the Dev Containers id.
 */
package com.intellij.clouds.docker.gateway

import com.intellij.openapi.help.HelpManager
import com.jetbrains.gateway.api.GatewayConnectorDocumentation

object DevcontainersHelp {
  const val id: String = "Dev Containers"

  fun gatewayDocumentationAction(): GatewayConnectorDocumentation {
    return GatewayConnectorDocumentation(true) {
      HelpManager.getInstance().invokeHelp(id)
    }
  }
}
