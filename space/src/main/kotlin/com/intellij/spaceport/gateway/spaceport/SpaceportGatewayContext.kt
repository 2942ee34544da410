package com.intellij.spaceport.gateway.spaceport

import com.intellij.spaceport.components.AbstractSpaceWorkspaceComponent
import com.intellij.spaceport.gateway.rd.list.AbstractSpaceGatewayRdConnectManager
import com.intellij.spaceport.gateway.AbstractSpaceGatewayConnectionService
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.AbstractSpaceGatewayNavigation
import com.intellij.spaceport.gateway.SpaceportGatewayIcons
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.spaceport.ui.SpaceportGatewayWelcomeScreenTab
import com.intellij.spaceport.settings.AbstractSpaceSettings
import com.jetbrains.gateway.api.GatewayUI
import javax.swing.Icon

/**
 * The connector to remote dev environments of the service.
 */
object SpaceportGatewayContext : AbstractSpaceGatewayContext {
  override val contextName: String = "Spaceport"

  /** The connector's main screen is its tab of the recent connections (the user's environments or the login). */
  override val navigation: AbstractSpaceGatewayNavigation = object : AbstractSpaceGatewayNavigation {
    override fun showMainGatewayConnectorScreen() {
      // The gateway's UI is reset first; the tab is then selected on the reset welcome screen.
      GatewayUI.getInstance().reset()
      SpaceportGatewayWelcomeScreenTab.openSpaceTab()
    }
  }

  override fun bundle(): SpaceportGatewayBundle = SpaceportGatewayBundle

  override fun icon16(): Icon = SpaceportGatewayIcons.Icons.Main_16

  override fun icon64(): Icon = SpaceportGatewayIcons.Icons.Main_64

  /**
   * Looked up on each call rather than held, so it always reads the registered service instance.
   */
  override fun settings(): AbstractSpaceSettings = SpaceportSettings.getInstance()

  override fun connectionService(): AbstractSpaceGatewayConnectionService = SpaceportGatewayConnectionService

  override fun workspaceComponent(): AbstractSpaceWorkspaceComponent = SpaceportWorkspaceComponent

  override fun rdConnectManager(): AbstractSpaceGatewayRdConnectManager = SpaceportRdConnectManager
}

/**
 * The connections to the dev environments of the signed-in workspace.
 */
private object SpaceportRdConnectManager : AbstractSpaceGatewayRdConnectManager() {
  /**
   * A getter keeps the two objects' references to each other out of their initialisation.
   */
  override val context: AbstractSpaceGatewayContext get() = SpaceportGatewayContext
}
