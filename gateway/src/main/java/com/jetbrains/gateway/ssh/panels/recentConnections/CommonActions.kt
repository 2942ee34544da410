/*
 * Replaces the recent-connections view with other panels, or closes a linked thin client.
 * navigateToLocateProjectPanel fills a deploy context under modal progress, then switches to the
 * UI context to wrap the adapter's locate-project panel in a one-stage container.
 * navigateToHostSelection shows the adapter's choose-host panel, with a delegate that registers
 * the chosen host and then returns to the recents tab. closeClient turns a recent project into
 * thin-client info and closes that client. The caller's callback places the content, and the
 * adapter supplies the panels, contexts and connector.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.rd.util.launchUnderModalProgress
import com.intellij.openapi.rd.util.withUiAnyModalityContext
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.remote.LocalRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import com.jetbrains.gateway.ssh.util.InstalledIdeInfo
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.gateway.thinClientLink.ThinClientProjectInfo
import com.jetbrains.gateway.welcomeScreen.WELCOME_SCREEN_SELECT_TAB_TOPIC
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.welcomeScreen.MultistagePanelDelegate
import com.jetbrains.gateway.welcomeScreen.WelcomeScreenTabSelectionListener
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component

fun <TConfig : Any, THostDeployContext : HostDeployContext<TConfig>>
  navigateToLocateProjectPanel(
  lifetime: Lifetime, adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>,
  config: TConfig, setContentCallback: (Component) -> Unit,
  providePanelInfo: ((LocateRemoteProjectPanel<THostDeployContext>) -> Unit)? = null
) {
  // The deploy context is filled before the switch to the UI context, and the indicator text is
  // updated for each phase.
  launchUnderModalProgress(lifetime, GatewayBundle.message("ssh.open.project.prepare")) {
                             val progressIndicator = indicator
                             progressIndicator.text = GatewayBundle.message("remote.open.project.prepare.collectConfigInfo")
                             val hostDeployContext = adapter.createFilledDeployContext(config, progressIndicator)
                             withUiAnyModalityContext {
                               progressIndicator.text = GatewayBundle.message("ssh.open.project.prepare.initProjectComponents")
                               val locateProjectPanel: LocateRemoteProjectPanel<THostDeployContext> =
                                 adapter.createLocateRemoteProjectPanel(hostDeployContext)

                               // This runs before the connector check, so the caller receives the
                               // panel even when nothing is shown afterwards.
                               providePanelInfo?.invoke(locateProjectPanel)

                               val gatewayConnector = adapter.gatewayConnector
                               // Without a connector, no content is set and no last connector id
                               // is recorded, so the prepared panel is dropped.
                               if (gatewayConnector == null) {
                                 if (HostPanel.logger.isDebugEnabled) {
                                   HostPanel.logger.debug("Unable to find existing connector extension for connecting to a project.")
                                 }
                                 return@withUiAnyModalityContext
                               }

                               // The connector view doubles as the delegate of the locate-project stage
                               val locateProjectPanelDelegate =
                                 gatewayConnector.createView(lifetime) as MultistagePanelDelegate<THostDeployContext>
                               // The container has a single stage, the locate panel, and takes the
                               // filled context as its context.
                               val multistagePanelContainer = MultistagePanelContainer(
                                 listOf(locateProjectPanel),
                                 hostDeployContext,
                                 locateProjectPanelDelegate)

                               setContentCallback(multistagePanelContainer)

                               // This is reached only after the content has been set, and it
                               // records the adapter's recents tab id with the flag true.
                               GatewayUIService.getServiceInstance().setLastConnectorId(
                                 adapter.recentConnectionsTabId,
                                 true)
                             }
  }
}

fun <TConfig : Any, THostDeployContext : HostDeployContext<TConfig>>
  navigateToHostSelection(lifetime: Lifetime,
                          adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>,
                          setContentCallback: (Component) -> Unit
) {
  // Finishing and going back both end on the recents tab, but only finishing registers a host.
  val onDone = object : MultistagePanelDelegate<THostDeployContext> {

    private fun navigateBackToRecents() {
      val recentsId = adapter.recentConnectionsTabId
      // The Gateway UI is reset first, and then a sync message-bus publish asks the welcome screen
      // to select this adapter's tab.
      GatewayUI.getInstance().reset()
      ApplicationManager.getApplication().messageBus
        .syncPublisher<WelcomeScreenTabSelectionListener>(WELCOME_SCREEN_SELECT_TAB_TOPIC)
        .selectRecentConnectionsTab(recentsId)
    }

    override fun onMultistagePanelDone(context: THostDeployContext) {
      val config = context.config
      // A missing config is logged as a warning and nothing is registered, but navigation back
      // still happens.
      if (config == null) {
        RecentProjectsPanel.logger.warn("Have no config after host panel")
      }
      else {
        adapter.recentConnectionsManager.registerHost(config)
      }
      navigateBackToRecents()
    }

    override fun onMultistagePanelBack(context: THostDeployContext) {
      navigateBackToRecents()
    }
  }

  // Unlike the locate flow, this context comes straight from the adapter, and
  // onMultistagePanelDone later reads its config.
  val multiStagePanelContext = adapter.createMultistagePanelContext()

  val multistagePanel: MultistagePanel<THostDeployContext> = adapter.createChooseHostPanel(lifetime)

  // This is a one-stage container, so finishing or leaving the host panel triggers onDone
  // directly.
  val content = MultistagePanelContainer(listOf(multistagePanel), multiStagePanelContext, onDone)

  setContentCallback (content)
}

fun <TConfig : Any, THostDeployContext : HostDeployContext<TConfig>> closeClient(
  recentProject: SshRecentProject,
  config: TConfig,
  adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>) {
  // Without an IDE in the project status there is no remote IDE path to identify the client, so
  // the function warns and returns.
  val ide: InstalledIdeInfo? = recentProject.ideFromStatus
  if (ide == null) {
    ProjectActionsToolbar.logger.warn("No ide in stopProjectRoutine")
    return
  }
  val remotePathToIde: String = ide.pathToIde
  val remoteProjectPath: String = recentProject.projectPath

  // The client is identified by the config, the remote IDE path and the remote project path
  // together.
  val clientInfo: ThinClientProjectInfo = adapter.getThinClientInfo(config, remotePathToIde, remoteProjectPath)

  LinkedClientManager.getInstance().closeClient(clientInfo)
}
