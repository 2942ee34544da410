/*
 * Registers SSH as a Gateway connector by supplying its deploy view, its recent-connections panel
 * and the localized icon, title and texts shown for it. At startup, if any SSH recent connections
 * exist, it resets the Gateway UI and switches the welcome screen to the SSH recent connections
 * tab.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.application.ApplicationManager
import com.intellij.util.getApplication
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayRecentConnections
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.ssh.connection.SshRecentConnections
import com.jetbrains.gateway.welcomeScreen.WELCOME_SCREEN_SELECT_TAB_TOPIC
import com.jetbrains.rd.util.lifetime.Lifetime

import icons.GatewayCoreIcons

import java.awt.Component

import javax.swing.Icon
import javax.swing.JComponent

class SshConnector : GatewayConnector {
  /**
   * Each call builds a new SshDeployView, and the lifetime is not passed on to it.
   */
  override fun createView(lifetime: Lifetime): GatewayConnectorView = SshDeployView()

  override fun getRecentConnections(setContentCallback: (Component) -> Unit): GatewayRecentConnections = SshRecentConnections(setContentCallback)

  override fun getIcon(): Icon = GatewayCoreIcons.Icons.Ssh_64
  override fun getTitle(): String = GatewayBundle.message("ssh.connector.title")
  override fun getDescription(): String = GatewayBundle.message("ssh.connector.description")
  override fun getActionText(): String = GatewayBundle.message("ssh.connector.action.name")
  override fun getTitleAdornment(): JComponent? = null
  override fun getDocumentationLink(): String = GatewayBundle.message("ssh.learn.more.link")

  override fun initProcedure() {
    if (SshRecentConnectionsManager.getInstance().getRecentConnections().isNotEmpty()) {
      // invokeLater defers the reset and tab switch until the application runs queued UI work.
      // When there are no recent connections, nothing happens.
      getApplication().invokeLater {
        GatewayUI.getInstance().reset()
        // The selection is broadcast on the application message bus, and every subscriber to
        // WELCOME_SCREEN_SELECT_TAB_TOPIC receives the literal tab id.
        ApplicationManager.getApplication().messageBus.syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC)
          .selectRecentConnectionsTab("Gateway.SSH.Recent.Connections")
      }
    }
  }

  override fun getConnectorId(): String = "ssh.connector"
}
