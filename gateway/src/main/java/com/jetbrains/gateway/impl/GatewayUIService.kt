/*
 * Backs the GatewayUI service: it keeps the welcome screen panel for as long as its lifetime
 * lasts, remembers which connector tab to select next, and handles connect requests. Inside
 * Gateway itself, connect hands the parameters to the connection provider and closes the welcome
 * frame once a connection exists. Elsewhere it builds a Gateway URL, starts a separate Gateway
 * process under a blocking progress dialog, records the SSH target as a recent connection, and
 * then resets the panel. The connected signal fires when that process reports a successful deploy.
 */
package com.jetbrains.gateway.impl

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.util.PlatformUtils
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.LinuxSshCommandsExecutor
import com.jetbrains.gateway.ssh.SshDeployFlowUtil
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.SshRecentConnectionsManager
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeScreenPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.onTermination
import com.jetbrains.rd.util.reactive.Signal

@Suppress("UnstableApiUsage")
class GatewayUIService : GatewayUI {
  /**
   * Set by setupGatewayPanel and cleared when that panel's lifetime ends, so a reset with no live
   * panel changes only the stored state.
   */
  private var currentPanel: GatewayWelcomeScreenPanel? = null
  private val state = GatewayUIState()
  /**
   * When true, the next reset drops lastSelectedConnectorId so the chosen tab applies once; the
   * flag itself stays as set until setLastConnectorId is called again.
   */
  private var clearConnectorIdOnReset = false

  /** Fires once a connection is made (a launcher started from an IDE reports its successful deploy). */
  val connected: Signal<Unit> = Signal()

  fun setupGatewayPanel(lifetime: Lifetime, panel: GatewayWelcomeScreenPanel) {
    currentPanel = panel
    lifetime.onTermination {
      currentPanel = null
    }
  }

  override fun reset() {
    logger.debug("Reset gateway main panel")
    if (clearConnectorIdOnReset) state.lastSelectedConnectorId = null
    currentPanel?.reset()
  }

  override fun getLastConnectorId(): String? = state.lastSelectedConnectorId

  /** The connector whose tab the welcome screen selects when it is shown next; [clearOnReset]: only once. */
  fun setLastConnectorId(connectorId: String?, clearOnReset: Boolean) {
    state.lastSelectedConnectorId = connectorId
    clearConnectorIdOnReset = clearOnReset
  }

  override fun connect(parameters: Map<String, String>, onDone: (() -> Unit)?) {
    logger.debug("Connect request...")

    // In-process path: onDone runs only when the provider delivers a non-null connection, and the
    // welcome frame is closed before it.
    if (PlatformUtils.isGateway()) {
      GatewayConnectionProvider.connect(parameters, ConnectionRequestor.Local) { connection ->
        if (connection != null) {
          GatewayConnectionFrameManager.getInstance().closeWelcomeFrame()
          onDone?.invoke()
        }
      }
      return
    }

    // Non-cancellable (false) and not tied to a project (null); the caller blocks until the
    // runnable finishes, including the sleep, and only then does reset run.
    ProgressManager.getInstance().runProcessWithProgressSynchronously({
      @Suppress("INVISIBLE_MEMBER")
      val url = RemoteDevProtocolUtil.createGatewayUrl(parameters)
      GatewayStarter.runGatewayProcess(url, onSuccessfulDeploy = { connected.fire(Unit) })

      // A failure while recording the recent entry is logged and does not abort the connect flow.
      try {
        addToRecent(parameters)
      }
      catch (e: Throwable) {
        logger.error("Failed to add recent project", e)
      }

      // keep the progress dialog open for a few seconds after starting the process
      Thread.sleep(3000)
    }, GatewayBundle.message("ui.service.gateway.process.title"), false, null)
    reset()
  }

  /**
   * Returns without recording if "ssh" names no known config, if productCode, buildNumber or
   * projectPath is absent, or if the product code is not recognised; otherwise it resolves the
   * remote IDE path through a Linux command executor using the config's credentials.
   */
  private fun addToRecent(parameters: Map<String, String>) {
    val sshConfig = SshConfigManager.getInstance(null).findConfigById(parameters["ssh"]) ?: return
    val productCode = parameters["productCode"] ?: return
    val product = IntelliJPlatformProduct.fromProductCode(productCode) ?: return
    val buildNumber = parameters["buildNumber"] ?: return
    val projectPath = parameters["projectPath"] ?: return

    val tmpContext = SshMultistagePanelContext.fromParameters(parameters)
    val downloader = SshDeployFlowUtil.createTarGzDownloader(tmpContext)
    val credentials = sshConfig.copyToCredentials()
    val remoteIdePath = SshDeployFlowUtil.getRemoteIdePath(tmpContext, LinuxSshCommandsExecutor(
      remoteCredentials = credentials
    ), downloader)
    val installedIde = InstalledIde(product, buildNumber, remoteIdePath)

    SshRecentConnectionsManager.getInstance().add(sshConfig, installedIde, projectPath)
  }

  companion object {
    private val logger = logger<GatewayUIService>()

    /**
     * Fails with ClassCastException if the registered GatewayUI is a different implementation.
     */
    fun getServiceInstance(): GatewayUIService = GatewayUI.getInstance() as GatewayUIService
  }
}
