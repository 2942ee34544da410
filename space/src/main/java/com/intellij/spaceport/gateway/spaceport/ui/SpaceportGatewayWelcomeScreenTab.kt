/*
 * Gateway welcome-screen tab for Spaceport connections, with its ID, context and icon supplied to
 * the abstract tab. The abstract tab receives a callback for replacing its shown content.
 */
package com.intellij.spaceport.gateway.spaceport.ui

import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.SpaceportGatewayIcons
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayContext
import com.intellij.spaceport.gateway.ui.AbstractSpaceGatewayWelcomeScreenTab
import java.awt.Component
import javax.swing.Icon

/**
 * Container for 'Recent Connections' in the Gateway welcome screen
 */
internal class SpaceportGatewayWelcomeScreenTab(setContentCallback: (Component) -> Unit) : AbstractSpaceGatewayWelcomeScreenTab(setContentCallback),
  AbstractSpaceGatewayContext by SpaceportGatewayContext {

  companion object {
    const val ID: String = "Gateway.Spaceport.Recent.Connections"

    /**
     * Forwards this tab's ID to the openSpaceTab overload that takes an ID, so callers need not
     * know the constant.
     */
    fun openSpaceTab() {
      openSpaceTab(ID)
    }
  }

  override val id = ID
  /**
   * The same object the class delegates its context members to.
   */
  override val context: AbstractSpaceGatewayContext = SpaceportGatewayContext
  val recentsIcon: Icon = SpaceportGatewayIcons.Icons.Main_16
}
