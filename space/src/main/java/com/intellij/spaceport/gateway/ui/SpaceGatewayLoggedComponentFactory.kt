/*
 * Builds the signed-in view: a managing component made from a filtered list view model for the
 * given Workspace, centered in a panel with the welcome screen's main background.
 * setContentCallback is handed on through a UI context so that component can swap the displayed
 * content.
 */
package com.intellij.spaceport.gateway.ui

import circlet.workspaces.Workspace
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.rd.list.SpaceGatewayRdListWithFiltersVm
import com.intellij.spaceport.gateway.rd.list.SpaceGatewayRdManagingComponentFactory
import com.intellij.spaceport.gateway.rd.list.SpaceGatewayRdManagingUiContext
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Component
import javax.swing.JComponent
import libraries.coroutines.extra.Lifetime

class SpaceGatewayLoggedComponentFactory(private val context: AbstractSpaceGatewayContext) : AbstractSpaceGatewayContext by context {
  fun create(lt: Lifetime, space: Workspace, setContentCallback: (Component) -> Unit): JComponent {
    // The same lifetime bounds both the view model and the component built from it.
    val uiComponent = SpaceGatewayRdManagingComponentFactory(context)
      .create(lt, SpaceGatewayRdListWithFiltersVm(lt, context, space), SpaceGatewayRdManagingUiContext(setContentCallback))
    return BorderLayoutPanel().apply {
      // Swing paints a component's background only when it is opaque, so this makes the
      // welcome-screen color visible.
      isOpaque = true
      background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
      addToCenter(uiComponent)
    }
  }
}
