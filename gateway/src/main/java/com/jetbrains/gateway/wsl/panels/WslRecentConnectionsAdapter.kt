/*
 * Adapts the generic recent-connections machinery to WSL distributions by supplying the WSL
 * connections manager, panels and dialogs, and answering per-distribution questions such as id,
 * display name, search match and thin-client info. Reachability is checked in two stages: the
 * distribution must still be listed for remote development, and then an echo command run inside it
 * must produce output before its stdout stream finishes. Host access comes from handing a shell
 * facade over a WSL command executor to the worker deployer. Clicking a recent project passes a
 * string parameter map to the Gateway UI connect call with deploy set to "false".
 */
package com.jetbrains.gateway.wsl.panels

import com.intellij.execution.wsl.WSLDistribution
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.remote.ConnectionState
import com.jetbrains.gateway.remote.LocalRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.GoWorkerDeployer
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.parseStreams
import com.jetbrains.gateway.ssh.dialogs.ManagerData
import com.jetbrains.gateway.ssh.dialogs.RemoteManageBackendsDialog
import com.jetbrains.gateway.ssh.panels.recentConnections.HostState
import com.jetbrains.gateway.ssh.panels.recentConnections.RecentUIState
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.thinClientLink.ThinClientProjectInfo
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.gateway.wsl.WslConnector
import com.jetbrains.gateway.wsl.getWslDistributionsForRemoteDevelopment
import com.jetbrains.gateway.wsl.WslMultistagePanelContext
import com.jetbrains.gateway.wsl.connection.WslLocalRecentConnectionsManager
import com.jetbrains.gateway.wsl.execution.WslHostCommandExecutor
import com.jetbrains.gateway.wsl.execution.wslHostDeployInputs
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.future.await

object WslRecentConnectionsAdapter : LocalRecentConnectionsAdapter<WSLDistribution, WslMultistagePanelContext> {
  private val logger = Logger.getInstance(WslRecentConnectionsAdapter::class.java)

  override val recentConnectionsManager: WslLocalRecentConnectionsManager
    get() = WslLocalRecentConnectionsManager.getInstance()

  override val recentConnectionsTabId = "Gateway.WSL.Recent.Connections"

  /**
   * Looked up through the connector extension point on each access, so it is null when no
   * WslConnector extension is registered.
   */
  override val gatewayConnector: WslConnector?
    get() = GatewayConnector.EP.findExtension(WslConnector::class.java)

  override fun createMultistagePanelContext(): WslMultistagePanelContext {
    return WslMultistagePanelContext()
  }

  override fun createChooseHostPanel(lifetime: Lifetime): MultistagePanel<WslMultistagePanelContext> {
    return WslDistributionPanel(lifetime)
  }

  override fun createLocateRemoteProjectPanel(context: WslMultistagePanelContext): LocateWslProjectPanel {
    // The panel is entered with the caller's context before it is returned, so callers receive a
    // panel that is already initialized.
    return LocateWslProjectPanel().apply { onEnter(context, true) }
  }

  override fun createManageBackendsDialog(
    lifetime: Lifetime,
    managerData: ManagerData<WSLDistribution>
  ): RemoteManageBackendsDialog<WSLDistribution> {
    return RemoteManageBackendsDialog(
      lifetime,
      managerData,
      WslRecentConnectionsAdapterCreateManageBackendsDialogClosure(this)
    )
  }

  override fun createHostDeployInputs(config: WSLDistribution): HostDeployInputs.WithHostInfo {
    return wslHostDeployInputs(config)
  }

  override suspend fun createHostAccessor(config: WSLDistribution): HighLevelHostAccessor? {
    val executor = WslHostCommandExecutor(config)
    // An EmptyProgressIndicator is passed, so deployment progress is not shown anywhere, and the
    // result may be null.
    return GoWorkerDeployer.deploy(EmptyProgressIndicator(), ShellFacade.fromExecutor(executor))
  }

  override fun getId(config: WSLDistribution): String {
    return config.id
  }

  override fun getHostName(config: WSLDistribution): String {
    // Constant for every distribution, whatever the config holds.
    return "localhost"
  }

  override fun getPresentableName(config: WSLDistribution): String {
    return config.presentableName
  }

  override fun satisfiesTextSearchCriteria(text: String, config: WSLDistribution): Boolean {
    // Case-sensitive substring match: a name "Ubuntu" matches "Ubu" but not "ubu". An empty search
    // text matches every distribution.
    return config.presentableName.contains(text)
  }

  override fun getThinClientInfo(config: WSLDistribution, pathToIde: String, projectPath: String): ThinClientProjectInfo {
    return ThinClientProjectInfo(
      "wsl",
      getWslThinClientUniqueId(config),
      pathToIde,
      projectPath
    )
  }

  override suspend fun checkConnection(config: WSLDistribution): Boolean {
    // A missing distribution returns false at once, without starting any command inside WSL.
    val distributionExists = getWslDistributionsForRemoteDevelopment().any { it.id == config.id }
    if (!distributionExists) {
      return false
    }
    return try {
      // Lifetime.using ends the lifetime when the block returns or throws, which also ends the
      // stdout subscription made below.
      Lifetime.using { lifetime ->
        val output = WslHostCommandExecutor(config).executeCommand(lifetime, ShellArgument.PlainText("echo"), ShellArgument.PlainText("success"))
        val streams = output.parseStreams()
        // The flag starts false, so the check reports unreachable unless the stdout handler sets
        // it before the stream finishes.
        val success = AtomicBoolean()
        streams.stdoutLines.adviseAddRemove(lifetime, WslRecentConnectionsAdapterCheckConnectionClosure2x1(success))
        // Awaiting the end of stdout ensures every output line has been delivered to the handler
        // before the flag is read.
        streams.stdoutFinished.await()
        success.get()
      }
    } catch (t: Throwable) {
      // Any Throwable, whether from starting the command or from reading its streams, is logged
      // with the distribution id and reported as unreachable rather than propagated.
      logger.warn("Error when checking WSL host ${config.id} availability", t)
      false
    }
  }

  override suspend fun checkConnectionBackground(config: WSLDistribution): ConnectionState {
    // Collapses the boolean check into the two-state result, for example a deleted distribution
    // becomes Unreachable.
    return if (checkConnection(config)) ConnectionState.Reachable else ConnectionState.Unreachable
  }

  override fun reportNumberOfHosts(number: Int) {
    GatewayUsagesCollector.reportNumberOfWslHosts(number)
  }

  override fun reportProjectsPerHost(number: Int) {
    GatewayUsagesCollector.reportProjectsPerWslHost(number)
  }

  override fun createOpenTerminalAction(lifetime: Lifetime, hostState: RecentUIState<HostState>, config: WSLDistribution): DumbAwareAction? {
    // No terminal action for WSL hosts
    return null
  }


  override suspend fun onClickRecentProjectLinkHandler(config: WSLDistribution, projectPath: String, ide: InstalledIde) {
    // Every value in the map is a string, deploy included. The distribution is identified here by
    // msId, while getId and checkConnection use id.
    GatewayUI.getInstance().connect(
      mapOf(
        "type" to "wsl",
        "deploy" to "false",
        "wslId" to config.msId,
        "projectPath" to projectPath,
        "buildNumber" to ide.buildNumber,
        "productCode" to ide.product.productCode,
        "idePath" to ide.pathToIde
      ),
      WslRecentConnectionsAdapterOnClickRecentProjectLinkHandlerClosure2
    )
  }
}
