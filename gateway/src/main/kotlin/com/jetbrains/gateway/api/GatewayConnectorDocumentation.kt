package com.jetbrains.gateway.api

import com.intellij.ide.BrowserUtil
import com.intellij.ui.components.ActionLink
import com.jetbrains.gateway.GatewayBundle

/** A connector's documentation: [action] opens it; [isExternal] marks a link that leaves the program. */
class GatewayConnectorDocumentation(val isExternal: Boolean, val action: () -> Unit)

/** The documentation link of a connector tile, or null when the connector has no documentation. */
fun GatewayConnector.createDocumentationLink(): ActionLink? {
  /**
   * An explicit documentationAction wins; otherwise a non-empty documentationLink opens in the
   * browser and counts as external; with neither, there is no link.
   */
  val documentation = documentationAction
                      ?: documentationLink?.takeIf { it.isNotEmpty() }?.let { link -> GatewayConnectorDocumentation(true) { BrowserUtil.browse(link) } }
                      ?: return null
  return ActionLink(GatewayBundle.message("welcome.tab.documentation")) { documentation.action() }.apply {
    if (documentation.isExternal) setExternalLinkIcon()
  }
}
