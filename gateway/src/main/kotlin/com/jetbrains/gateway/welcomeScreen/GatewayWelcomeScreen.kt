package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.wm.WelcomeTabFactory
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen
import com.intellij.ui.components.ActionLink
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.GatewayBundle
import icons.GatewayIcons
import java.awt.BorderLayout
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * The launcher's welcome screen: the tabs of [tabFactories], with the launcher's logo above them
 * ([showLogo]) and a link to the plugin settings below them ([showPluginsAction]).
 */
class GatewayWelcomeScreen(
  tabFactories: List<WelcomeTabFactory> = WelcomeTabFactory.WELCOME_TAB_FACTORY_EP.extensionList,
  showLogo: Boolean = true,
  showPluginsAction: Boolean = true,
) : TabbedWelcomeScreen(tabFactories) {
  init {
    // The cast relies on the base class using BorderLayout. left is whatever it put in WEST.
    val left = (layout as BorderLayout).getLayoutComponent(BorderLayout.WEST)
    // Removed first because a component has one parent. It is then re-added inside a wrapper that
    // takes the WEST slot.
    remove(left)
    add(JPanel(BorderLayout()).apply {
      add(left, BorderLayout.CENTER)
      if (showLogo) add(JLabel(GatewayIcons.Gateway_logo_welcomeScreen).apply { border = JBUI.Borders.empty(12) }, BorderLayout.NORTH)
      if (showPluginsAction) {
        add(ActionLink(GatewayBundle.message("action.GatewayPluginsAction.text")) {
          // Invoked through ActionUtil so the action gets an event whose place is the welcome
          // screen and whose source is this link.
          ActionUtil.invokeAction(GatewayPluginsAction(), this, ActionPlaces.WELCOME_SCREEN, null, null)
        }.apply { border = JBUI.Borders.empty(8, 12) }, BorderLayout.SOUTH)
      }
    }, BorderLayout.WEST)
  }
}
