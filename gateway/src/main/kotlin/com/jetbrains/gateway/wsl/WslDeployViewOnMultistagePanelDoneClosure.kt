package com.jetbrains.gateway.wsl

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.welcomeScreen.WELCOME_SCREEN_SELECT_TAB_TOPIC

/**
 * After the connection, the welcome screen goes back to its main panel on the recent WSL connections.
 */
internal object WslDeployViewOnMultistagePanelDoneClosure : () -> Unit {
  override fun invoke() {
    // The UI is reset before the tab is selected, so the selection is made on the main panel.
    GatewayUI.getInstance().reset()
    // Published synchronously on the application bus; the string is the id of the tab to select.
    ApplicationManager.getApplication().messageBus.syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC)
      .selectRecentConnectionsTab("Gateway.WSL.Recent.Connections")
  }
}
