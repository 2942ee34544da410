/*
 * Defines the hooks through which a recent-connections view works with one kind of remote
 * configuration, typed by TConfig and a deploy context bound to it. Implementations supply the
 * manager, tab id, panels, dialogs, host accessors, display and search text, and connection
 * checks, all keyed by the same TConfig. The only default method, createFilledDeployContext,
 * chains three of these hooks: it creates a blank context, fills it from createHostDeployInputs,
 * then deploys the worker and stores upgraded inputs. Because it and the other suspend hooks are
 * suspend functions, they must be called from a coroutine.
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
import com.jetbrains.gateway.ssh.RemoteRecentConnectionsManager
import com.jetbrains.gateway.ssh.dialogs.ManagerData
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import com.jetbrains.gateway.ssh.panels.RecentProjectModel
import com.jetbrains.gateway.ssh.panels.recentConnections.HostState
import com.jetbrains.gateway.ssh.panels.recentConnections.RecentUIState
import com.jetbrains.gateway.thinClientLink.ThinClientProjectInfo
import com.jetbrains.rd.util.lifetime.Lifetime

interface RemoteRecentConnectionsAdapter<TConfig, THostDeployContext : HostDeployContext<TConfig>> {
  fun getRecentConnectionsManager(): RemoteRecentConnectionsManager<TConfig, *, *>
  fun getRecentConnectionsTabId(): String
  fun getGatewayConnector(): GatewayConnector?
  fun createMultistagePanelContext(): THostDeployContext

  fun createLocateRemoteProjectPanel(context: THostDeployContext): LocateRemoteProjectPanel<THostDeployContext>
  fun createManageBackendsDialog(lifetime: Lifetime, managerData: ManagerData<TConfig>): DialogWrapper
  fun createHostDeployInputs(config: TConfig): HostDeployInputs.WithHostInfo
  suspend fun createHostAccessor(config: TConfig): HighLevelHostAccessor?

  // Deploys the worker; when it yields a host accessor, the deploy inputs are upgraded with it.
  suspend fun createFilledDeployContext(config: TConfig,
                                        indicator: ProgressIndicator): THostDeployContext {
    // A new context is built on each call and handed back to the caller, so no state is shared
    // between fills.
    val context = createMultistagePanelContext()
    context.config = config
    val deployData = createHostDeployInputs(config)
    // This is assigned before deployment so that, if the deploy yields null, the returned context
    // still carries the plain inputs.
    context.deployData = deployData
    val executor = GoWorkerDeployer.deployWithUserVisibleError(indicator, deployData.loggingCommandExecutor)
    if (executor != null) {
      // Only a non-null executor replaces the inputs, and the original deployData value itself is
      // left unchanged.
      context.deployData = deployData.upgrade(executor)
    }
    return context
  }
  fun getId(config: TConfig): String
  fun getHostName(config: TConfig): String
  fun getPresentableName(config: TConfig): String

  fun satisfiesTextSearchCriteria(text: String, config: TConfig): Boolean
  fun getThinClientInfo(config: TConfig, pathToIde: String, projectPath: String): ThinClientProjectInfo
  suspend fun checkConnection(config: TConfig): Boolean?
  suspend fun checkConnectionBackground(config: TConfig): ConnectionState?


  fun reportNumberOfHosts(number: Int)
  fun reportProjectsPerHost(number: Int)

  fun createOpenTerminalAction(lifetime: Lifetime, hostState: RecentUIState<HostState>, config: TConfig): DumbAwareAction?
  suspend fun onClickRecentProjectLinkHandler(config: TConfig, recentProject: RecentProjectModel)

}
