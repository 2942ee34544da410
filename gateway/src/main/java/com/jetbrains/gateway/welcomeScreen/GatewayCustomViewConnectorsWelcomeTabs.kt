/*
 * Builds a welcome-screen tab for every registered connector that supplies its own view. Each tab
 * uses the connector's title and an icon resized to 16 pixels wide. Its content is built later, in
 * buildComponent, which puts the connector's sidebar view in a panel painted with the welcome
 * screen's main background.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.Disposable
import com.intellij.openapi.wm.WelcomeScreen
import com.intellij.openapi.wm.WelcomeScreenTab
import com.intellij.openapi.wm.WelcomeTabFactory
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.IconUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayCustomViewConnector
import com.jetbrains.gateway.api.GatewayCustomViewConnectorContextKind
import javax.swing.Icon
import javax.swing.JComponent

class GatewayCustomViewConnectorsWelcomeTabs : WelcomeTabFactory {
  override fun createWelcomeTabs(ws: WelcomeScreen, parentDisposable: Disposable): List<WelcomeScreenTab> {
    return GatewayConnector.getConnectors().filterIsInstance<GatewayCustomViewConnector>().map {
      // getIcon multiplies the icon by 16 at the current UI scale divided by the icon's width, so
      // a 32-pixel-wide icon at scale 1 gets a factor of 0.5; this happens when the tab object is
      // created, not when its component is built.
      object : TabbedWelcomeScreen.DefaultWelcomeScreenTab(it.title, getIcon(it.icon)) {
        override fun buildComponent(): JComponent {
          return BorderLayoutPanel().apply {
            background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
            addToCenter(it.getCustomView(GatewayCustomViewConnectorContextKind.SIDEBAR))
          }
        }
      }
    }
  }

  // Scales the connector icon to a 16px width
  private fun getIcon(i: Icon): Icon = IconUtil.scale(i, null, JBUIScale.scale(16f) / i.iconWidth)
}
