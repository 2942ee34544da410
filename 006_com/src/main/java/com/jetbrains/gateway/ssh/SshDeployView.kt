/*
 * Offers SSH as a Gateway connector through a two-stage wizard: pick a host, then locate the
 * remote project. Both panels share one SshMultistagePanelContext, and this view acts as the
 * container's delegate. Finishing the wizard records the chosen auth type and starts the
 * connection from the context. Going back resets the Gateway UI and reselects the
 * recent-connections tab.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.ssh.panels.ChooseHostPanel
import com.jetbrains.gateway.ssh.panels.LocateRemoteSshProjectPanel
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.welcomeScreen.MultistagePanelDelegate
import com.jetbrains.gateway.welcomeScreen.WELCOME_SCREEN_SELECT_TAB_TOPIC

class SshDeployView : GatewayConnectorView, MultistagePanelDelegate<SshMultistagePanelContext> {
  override val component = MultistagePanelContainer(
    listOf(ChooseHostPanel(), LocateRemoteSshProjectPanel()),
    SshMultistagePanelContext(),
    this
  )

  override fun onMultistagePanelDone(context: SshMultistagePanelContext) {
    LOG.info("Wizard is done. Starting SSH deployment flow")
    // The auth-type statistic is only recorded once a config is set.
    context.config?.let {
      GatewayUsagesCollector.onSshAuthTypeSelected(it.authType)
    }

    // The context is turned into connection parameters before GatewayUI starts the connection.
    GatewayUI.getInstance().connect(
      context.toParameters(),
      SshDeployViewOnMultistagePanelDoneClosure2
    )
  }

  override fun onMultistagePanelBack(context: SshMultistagePanelContext) {
    GatewayUI.getInstance().reset()
    val lastVisited = GatewayUI.getInstance().lastConnectorId
    // With no previously visited connector, going back only resets the UI.
    if (lastVisited != null) {
      ApplicationManager.getApplication().messageBus
        .syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC)
        .selectRecentConnectionsTab(lastVisited)
    }
  }

  companion object {
    val LOG = logger<SshDeployView>()
  }
}
