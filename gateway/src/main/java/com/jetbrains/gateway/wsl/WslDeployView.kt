/*
 * Shows a two-step wizard for opening a WSL project, first the distribution and then the project
 * location, with both steps sharing one WslMultistagePanelContext. The view is the container's
 * delegate. Finishing turns the context into parameters and connects through GatewayUI, while
 * going back resets the connections and returns the welcome screen to the recent-connections tab.
 */
package com.jetbrains.gateway.wsl

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.welcomeScreen.MultistagePanelDelegate
import com.jetbrains.gateway.welcomeScreen.WELCOME_SCREEN_SELECT_TAB_TOPIC
import com.jetbrains.gateway.welcomeScreen.WelcomeScreenTabSelectionListener
import com.jetbrains.gateway.wsl.panels.LocateWslProjectPanel
import com.jetbrains.gateway.wsl.panels.WslDistributionPanel
import com.jetbrains.rd.util.lifetime.Lifetime

class WslDeployView(lifetime: Lifetime) : GatewayConnectorView, MultistagePanelDelegate<WslMultistagePanelContext> {
  /**
   * The list order sets the step order. Only the first panel receives the lifetime.
   */
  private val container: MultistagePanelContainer<WslMultistagePanelContext> = MultistagePanelContainer(
    listOf(
      WslDistributionPanel(lifetime),
      LocateWslProjectPanel()
    ),
    WslMultistagePanelContext(),
    this
  )

  override fun getComponent(): MultistagePanelContainer<WslMultistagePanelContext> = container

  override fun onMultistagePanelDone(context: WslMultistagePanelContext) {
    logger.info("Wizard is done. Starting WSL deployment flow")

    GatewayUI.getInstance().connect(context.toParameters(), WslDeployViewOnMultistagePanelDoneClosure)
  }

  override fun onMultistagePanelBack(context: WslMultistagePanelContext) {
    // Reset connections
    GatewayUI.getInstance().reset()

    // Return to the last tab
    val connectorId = GatewayUI.getInstance().lastConnectorId
    // With no last connector, the connections are still reset but no tab switch is published.
    if (connectorId != null) {
      // syncPublisher calls the subscribers directly on the current thread.
      ApplicationManager.getApplication().messageBus.syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC).selectRecentConnectionsTab(connectorId)
    }
  }

  companion object {
    private val logger = Logger.getInstance(WslDeployView::class.java)
  }
}
