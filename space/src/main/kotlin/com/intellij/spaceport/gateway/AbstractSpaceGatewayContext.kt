package com.intellij.spaceport.gateway

import com.intellij.spaceport.components.AbstractSpaceWorkspaceComponent
import com.intellij.spaceport.gateway.rd.list.AbstractSpaceGatewayRdConnectManager
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.settings.AbstractSpaceSettings
import javax.swing.Icon

/**
 * What the connector's screens share for one product of the service: its name, messages, icons,
 * settings, sign-in and navigation.
 */
interface AbstractSpaceGatewayContext {
  val contextName: String

  val navigation: AbstractSpaceGatewayNavigation

  fun bundle(): SpaceportGatewayBundle

  fun icon16(): Icon

  fun icon64(): Icon

  fun settings(): AbstractSpaceSettings

  fun connectionService(): AbstractSpaceGatewayConnectionService

  /**
   * The component per context holds the OAuth service, and SpaceOAuthCallbackHandler reaches that
   * service through it.
   */
  fun workspaceComponent(): AbstractSpaceWorkspaceComponent

  /** The connections to the dev environments, one per environment. */
  fun rdConnectManager(): AbstractSpaceGatewayRdConnectManager
}
