package com.intellij.spaceport.gateway.spaceport

import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.spaceport.gateway.SpaceportGatewayIcons
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.spaceport.ui.SpaceportGatewayWelcomeScreenTab
import com.intellij.spaceport.gateway.ui.SpaceGatewayConnectorView
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayRecentConnections
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.Icon
import javax.swing.JComponent
import libraries.coroutines.extra.LifetimeSource

/**
 * The welcome screen's tile of the remote dev environments: it opens the login form, then the user's environments;
 * the environments are also a tab of the recent connections.
 */
class SpaceportGatewayConnector : GatewayConnector {
  override fun getIcon(): Icon = SpaceportGatewayIcons.Icons.Main_16

  override fun getTitle(): String = SpaceportGatewayBundle.message("connector.title")

  override fun getDescription(): String = SpaceportGatewayBundle.message("connector.description")

  override fun getActionText(): String = SpaceportGatewayBundle.message("connector.action.text")

  /**
   * The gateway tells this connector apart by this fixed string.
   */
  override fun getConnectorId(): String = "spaceport.connector"

  /**
   * Each view gets its own client lifetime, which ends when the gateway's lifetime for the view
   * ends.
   */
  override fun createView(lifetime: Lifetime): GatewayConnectorView =
    SpaceGatewayConnectorView(lifetime.spaceLifetime(), SpaceportGatewayContext)

  override fun getRecentConnections(setContentCallback: (Component) -> Unit): GatewayRecentConnections {
    // A new tab for each call; the icon, id and views returned below all come from this one
    // instance.
    val tab = SpaceportGatewayWelcomeScreenTab(setContentCallback)
    return object : GatewayRecentConnections {
      override fun getRecentsIcon(): Icon = tab.recentsIcon

      override fun getRecentsTitle(): String = SpaceportGatewayBundle.message("connector.recents.title")

      override fun getId(): String = tab.id

      override fun createRecentsView(lifetime: Lifetime): JComponent =
        tab.createRecentsView(lifetime.spaceLifetime())

      // Nothing to refresh here: the recents view follows the login state by itself.
      override fun updateRecentView() {}
    }
  }
}

/** This lifetime as a lifetime of the service client: it ends when this one ends. */
private fun Lifetime.spaceLifetime(): LifetimeSource = LifetimeSource().also { source -> onTerminationOrNow { source.terminate() } }
