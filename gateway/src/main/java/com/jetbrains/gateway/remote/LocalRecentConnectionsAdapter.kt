/*
 * Contract that a connection type implements so the local recent-connections UI can work with its
 * TConfig values. It supplies ids and names, text search matching, panels and dialogs, connection
 * checks, metrics reporting and actions. Most members are abstract. The defaults build a filled
 * deploy context from a config and close a thin client.
 */
package com.jetbrains.gateway.remote

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.ssh.GoWorkerDeployer
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager
import com.jetbrains.gateway.ssh.dialogs.ManagerData
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import com.jetbrains.gateway.ssh.panels.recentConnections.HostState
import com.jetbrains.gateway.ssh.panels.recentConnections.RecentUIState
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.gateway.thinClientLink.ThinClientProjectInfo
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.rd.util.lifetime.Lifetime

interface LocalRecentConnectionsAdapter<TConfig, THostDeployContext : HostDeployContext<TConfig>> {
  val recentConnectionsManager: LocalRecentConnectionsManager<TConfig>

  val recentConnectionsTabId: String
  val gatewayConnector: GatewayConnector?
  fun createMultistagePanelContext(): THostDeployContext
  fun createChooseHostPanel(lifetime: Lifetime): MultistagePanel<THostDeployContext>
  fun createLocateRemoteProjectPanel(context: THostDeployContext): LocateRemoteProjectPanel<THostDeployContext>
  fun createManageBackendsDialog(lifetime: Lifetime, managerData: ManagerData<TConfig>): DialogWrapper
  /**
   * Its result becomes the context's deployData, and its logging command executor drives
   * deployment in createFilledDeployContext.
   */
  fun createHostDeployInputs(config: TConfig): HostDeployInputs.WithHostInfo
  suspend fun createHostAccessor(config: TConfig): HighLevelHostAccessor?
  suspend fun createFilledDeployContext(config: TConfig, indicator: ProgressIndicator): THostDeployContext =
    createMultistagePanelContext().also {
      // Config and the basic inputs are set before deploying, so the context is still filled if
      // deployment returns no accessor.
      it.config = config
      val deployData = createHostDeployInputs(config)
      it.deployData = deployData

      // On a null accessor the context keeps the plain inputs; otherwise they are upgraded with
      // the accessor.
      val hostAccessor = GoWorkerDeployer.deployWithUserVisibleError(indicator, deployData.loggingCommandExecutor) ?: return@also
      it.deployData = deployData.upgrade(hostAccessor)
    }

  fun getId(config: TConfig): String
  fun getHostName(config: TConfig): String
  fun getPresentableName(config: TConfig): String

  fun satisfiesTextSearchCriteria(text: String, config: TConfig): Boolean
  fun getThinClientInfo(config: TConfig, pathToIde: String, projectPath: String): ThinClientProjectInfo

  fun closeThinClient(config: TConfig, pathToIde: String, projectPath: String) {
    // The project info is rebuilt from the same arguments to identify which client to close.
    LinkedClientManager.getInstance().closeClient(getThinClientInfo(config, pathToIde, projectPath))
  }

  suspend fun checkConnection(config: TConfig): Boolean
  suspend fun checkConnectionBackground(config: TConfig): ConnectionState

  fun reportNumberOfHosts(number: Int)
  fun reportProjectsPerHost(number: Int)

  fun createOpenTerminalAction(lifetime: Lifetime, hostState: RecentUIState<HostState>, config: TConfig): DumbAwareAction?

  suspend fun onClickRecentProjectLinkHandler(config: TConfig, projectPath: String, ide: InstalledIde)
}
