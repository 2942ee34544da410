/*
 * Builds a row with a connector action button, a documentation link and an empty cell. A button
 * click records statistics, takes a new lifetime from the enclosing GatewayPanel, builds the
 * connector's view under it, shows that view instead of the main form and hides the tabs.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.actionListener
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.statistics.GatewayUsagesCollector

internal class GatewayPanelClosure1x5x1x1x5(internal val outer: GatewayPanelClosure1x5x1x1) : (Row) -> Unit
{
  override fun invoke(row: Row) {
    row.button(outer.outer.outer.connector.actionText) {
      GatewayUsagesCollector.onConnectLeftClick(outer.outer.outer.connector.connectorId)
      // five levels up is the GatewayPanel itself
      val lifetime = outer.outer.outer.outer.outer.lifetimes.next().lifetime
      val view = outer.outer.outer.connector.createView(lifetime)
      outer.outer.outer.outer.outer.setContent(view.component)
      outer.outer.outer.outer.outer.tabsVisibilityCallback(false)
    }.applyToComponent {
      background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    }
    // The listener only records the click in statistics; browserLink itself opens the link.
    row.browserLink(GatewayBundle.message("welcome.tab.documentation"), outer.outer.outer.connector.getDocumentationLink())
      .actionListener { _, _ ->
        GatewayUsagesCollector.onDocumentationClick(outer.outer.outer.connector.connectorId)
      }
    row.cell()
  }
}
