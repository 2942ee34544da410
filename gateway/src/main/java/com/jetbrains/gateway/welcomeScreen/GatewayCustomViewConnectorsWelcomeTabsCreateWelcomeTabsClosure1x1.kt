/*
 * Turns a connector's custom view into a welcome-screen tab. The tab keeps the connector, and when
 * its component is built it places that view inside a border-layout panel.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.api.GatewayCustomViewConnector
import com.jetbrains.gateway.api.GatewayCustomViewConnectorContextKind

import javax.swing.Icon
import javax.swing.JComponent

class GatewayCustomViewConnectorsWelcomeTabsCreateWelcomeTabsClosure1x1(private val connector: GatewayCustomViewConnector,
                                                                        title: String,
                                                                        icon: Icon) : TabbedWelcomeScreen.DefaultWelcomeScreenTab(title, icon) {

  override fun buildComponent(): JComponent {
    return BorderLayoutPanel().apply {
      // Sets the panel background from the welcome screen's main associated background.
      background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
      // Requests the view for the sidebar context kind and puts it in the center region, so it
      // fills the panel.
      addToCenter(connector.getCustomView(GatewayCustomViewConnectorContextKind.SIDEBAR))
    }
  }
}
