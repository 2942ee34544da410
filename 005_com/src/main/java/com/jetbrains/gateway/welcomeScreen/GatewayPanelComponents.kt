/*
 * Two row helpers put a connector panel into a UI DSL row. Plugin-installing connectors get a
 * panel holding the lifetime and their documentation link. Installed connectors get a panel
 * holding a click action and a link.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.ui.components.BrowserLink
import com.intellij.ui.dsl.builder.Row
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.thirdParty.InstallPluginConnectorBase
import com.jetbrains.rd.util.lifetime.Lifetime

fun Row.pluginConnector(
  connector: InstallPluginConnectorBase,
  lifetime: Lifetime
) {
  panel(
    GatewayPanelComponentsPluginConnectorClosure(
      connector,
      lifetime,
      connector.getDocumentationLink()
    )
  )
}

fun Row.installedConnector(
  connector: GatewayConnector, action: () -> Unit
) {
  // Plugin-installing connectors belong in pluginConnector, so passing one here fails the
  // assertion when assertions are enabled.
  assert(connector !is InstallPluginConnectorBase)
  // Stands in with an empty URL when the connector returns no documentation link.
  val dummyDocLink = BrowserLink(GatewayBundle.message("welcome.tab.documentation"), "")
  panel(
    GatewayPanelComponentsInstalledConnectorClosure(
      connector,
      action,
      connector.getDocumentationLink() ?: dummyDocLink
    )
  )
}
