package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.ssh.AuthFailSshTransportException
import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.remote.ConnectionState
import com.jetbrains.gateway.remote.LocalRecentConnectionUiData
import com.jetbrains.gateway.remote.LocalRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.GoWorkerDeployer
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.SshConnector
import com.jetbrains.gateway.ssh.SshLocalRecentConnectionsManager
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.impl.SshCommandExecutor
import com.jetbrains.gateway.ssh.dialogs.ManagerData
import com.jetbrains.gateway.ssh.dialogs.RemoteManageBackendsDialog
import com.jetbrains.gateway.ssh.generateSshConfigName
import com.jetbrains.gateway.ssh.panels.recentConnections.HostState
import com.jetbrains.gateway.ssh.panels.recentConnections.RecentUIState
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.thinClientLink.ThinClientProjectInfo
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.rd.util.lifetime.Lifetime
import icons.GatewayCoreIcons

/**
 * The SSH hosts of the recent connections page: their configs, deploy inputs, host accessors and
 * the links that open their projects.
 */
object SshRecentConnectionsAdapter : LocalRecentConnectionsAdapter<SshConfig, SshMultistagePanelContext> {
  val uiData: LocalRecentConnectionUiData
    get() = LocalRecentConnectionUiData(
      GatewayBundle.message("ssh.recent.projects.title"),
      GatewayCoreIcons.Icons.Ssh_64,
      listOf(GatewayBundle.message("label.work.on.your.code.on"), GatewayBundle.message("label.another.host.using.ssh")),
    )

  override val recentConnectionsManager: SshLocalRecentConnectionsManager
    get() = SshLocalRecentConnectionsManager.getInstance()

  override val recentConnectionsTabId: String = "Gateway.SSH.Recent.Connections"

  override val gatewayConnector: GatewayConnector?
    get() = GatewayConnector.EP.findExtension(SshConnector::class.java)

  override fun createMultistagePanelContext(): SshMultistagePanelContext = SshMultistagePanelContext()

  override fun createChooseHostPanel(lifetime: Lifetime): MultistagePanel<SshMultistagePanelContext> = ChooseHostPanel()

  override fun createLocateRemoteProjectPanel(context: SshMultistagePanelContext): LocateRemoteProjectPanel<SshMultistagePanelContext> =
    LocateRemoteSshProjectPanel().apply { onEnter(context, true) }

  override fun createManageBackendsDialog(lifetime: Lifetime, managerData: ManagerData<SshConfig>): RemoteManageBackendsDialog<SshConfig> =
    RemoteManageBackendsDialog(lifetime, managerData, ::createHostAccessor)

  override fun createHostDeployInputs(config: SshConfig): HostDeployInputs.WithHostInfo =
    HostDeployInputs.WithHostInfo(LoggingHostCommandExecutorWrapper(SshCommandExecutor(config.copyToCredentials())))

  override suspend fun createHostAccessor(config: SshConfig): HighLevelHostAccessor? =
    GoWorkerDeployer.deploy(EmptyProgressIndicator(), ShellFacade.fromExecutor(SshCommandExecutor(config.copyToCredentials(), allowDialogs = false)))

  override fun getId(config: SshConfig): String = config.id

  override fun getHostName(config: SshConfig): String = config.host

  override fun getPresentableName(config: SshConfig): String = generateSshConfigName(config.host, config.username, config.port)

  override fun satisfiesTextSearchCriteria(text: String, config: SshConfig): Boolean =
    config.host.contains(text) || config.username.contains(text)

  override fun getThinClientInfo(config: SshConfig, pathToIde: String, projectPath: String): ThinClientProjectInfo =
    ThinClientProjectInfo("ssh", getSshThinClientUniqueId(config.username, config.host), pathToIde, projectPath)

  /** Connects, asking for the password or passphrase when the config keeps none. */
  override suspend fun checkConnection(config: SshConfig): Boolean = runConnectionCheck(config, allowDialogs = true) == ConnectionState.Reachable

  override suspend fun checkConnectionBackground(config: SshConfig): ConnectionState = runConnectionCheck(config, allowDialogs = false)

  private suspend fun runConnectionCheck(config: SshConfig, allowDialogs: Boolean): ConnectionState =
    try {
      // Reading the home folder proves that a login works; its value is not used.
      ShellFacade.fromExecutor(SshCommandExecutor(config.copyToCredentials(), allowDialogs)).homeDir()
      ConnectionState.Reachable
    }
    catch (e: AuthFailSshTransportException) {
      ConnectionState.AuthRequired
    }
    catch (e: Exception) {
      ConnectionState.Unreachable
    }

  override fun reportNumberOfHosts(number: Int) = GatewayUsagesCollector.reportNumberOfSshHosts(number)

  override fun reportProjectsPerHost(number: Int) = GatewayUsagesCollector.reportProjectsPerHost(number)

  override fun createOpenTerminalAction(lifetime: Lifetime, hostState: RecentUIState<HostState>, config: SshConfig): DumbAwareAction =
    SshRecentConnectionsAdapterCreateOpenTerminalActionClosure(hostState, lifetime, config, GatewayBundle.message("ssh.open.ssh.terminal"),
                                                               GatewayBundle.message("ssh.open.ssh.terminal"), GatewayCoreIcons.Icons.Ssh_16)

  override suspend fun onClickRecentProjectLinkHandler(config: SshConfig, projectPath: String, ide: InstalledIde) {
    GatewayUI.getInstance().connect(
      mapOf(
        "type" to "ssh",
        "deploy" to "false",
        "ssh" to config.id,
        "projectPath" to projectPath,
        "buildNumber" to ide.buildNumber,
        "productCode" to ide.product.productCode,
        "idePath" to ide.pathToIde,
      ),
    )
  }
}
