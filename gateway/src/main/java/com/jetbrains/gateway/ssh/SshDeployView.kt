/*
 * Hosts the SSH connection wizard: one panel picks a host, another locates the remote project, and
 * both share a single SshMultistagePanelContext. The panel container calls this view back as its
 * delegate. Finishing starts a Gateway connection from the context's parameters, and going back
 * resets the Gateway UI.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.ssh.panels.ChooseHostPanel
import com.jetbrains.gateway.ssh.panels.LocateRemoteSshProjectPanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.welcomeScreen.MultistagePanelDelegate
import com.jetbrains.gateway.welcomeScreen.WELCOME_SCREEN_SELECT_TAB_TOPIC
import com.jetbrains.gateway.welcomeScreen.WelcomeScreenTabSelectionListener
import javax.swing.JComponent

class SshDeployView : GatewayConnectorView, MultistagePanelDelegate<SshMultistagePanelContext> {
  companion object {
    val LOG = logger<SshDeployView>();
  }

  /**
   * This single instance is handed to the container and comes back in the delegate callbacks.
   */
  private val panelContext = SshMultistagePanelContext();

  /**
   * The list order sets the order of the wizard stages.
   */
  private val carousel = MultistagePanelContainer(
    panels = listOf(
      ChooseHostPanel(),
      LocateRemoteSshProjectPanel()
    ),
    panelContext = panelContext,
    delegate = this
  )

  override fun getComponent(): JComponent {
    return carousel;
  }

  override fun onMultistagePanelDone(context: SshMultistagePanelContext) {
    LOG.info("Wizard is done. Starting SSH deployment flow");

    // When connect invokes the trailing lambda, it resets the UI and tells welcome screen
    // listeners to select the SSH recent connections tab.
    GatewayUI.getInstance().connect(
        context.toParameters()
    ) {
      GatewayUI.getInstance().reset()
      ApplicationManager.getApplication()
        .messageBus
        .syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC)
        .selectRecentConnectionsTab("Gateway.SSH.Recent.Connections")
    }
  }

  override fun onMultistagePanelBack(context: SshMultistagePanelContext) {
    GatewayUI.getInstance().reset();
  }
}
