/*
 * Handles Gateway connection links whose "type" parameter is "wsl". It builds a WSL context from
 * the link parameters and rejects underspecified inputs with an error dialog. If a matching thin
 * client is already open, it focuses that client; otherwise it runs the full deploy cycle. The
 * work runs inside DeployErrorProcessor's progress wrapper, and a non-null result is added to
 * recent projects on the UI context before its handle is returned.
 */
package com.jetbrains.gateway.wsl.connection

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.withUiContext
import com.intellij.openapi.ui.Messages
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.SshDeployFlowUtil
import com.jetbrains.gateway.ssh.connection.HandleConnectionInfo
import com.jetbrains.gateway.ssh.deploy.DeployErrorProcessor
import com.jetbrains.gateway.thinClientLink.ThinClientConnectionConfig
import com.jetbrains.gateway.wsl.WslMultistagePanelContext
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WslGatewayConnectionProvider : GatewayConnectionProvider {
  companion object {
    private val logger = Logger.getInstance(WslGatewayConnectionProvider::class.java)
  }

  override fun isApplicable(parameters: Map<String, String>): Boolean {
    logger.info("Trying to apply, parameters[type] == ${parameters["type"]}")
    // Only the exact value "wsl" matches, so a missing "type" key returns false.
    return parameters["type"] == "wsl"
  }

  override suspend fun connect(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle? {
    logger.info("Trying to connect")
    val result = DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling { progress ->
      val wslContext = WslMultistagePanelContext.fromParameters(progress, parameters, isInvokedLocally = requestor == ConnectionRequestor.Local)
      val info = wslContext.deployData
      if (info !is HostDeployInputs.FullySpecified) {
        logger.warn("Underspecified deployment was requested locally: $info / ${parameters.toList()
          .joinToString { (key, value) -> "$key=$value" }}")
        // The dialog is shown on the EDT because Swing dialogs must run on the UI thread.
        withContext(Dispatchers.EDT) { Messages.showErrorDialog(GatewayBundle.message("wsl.deploy.underspecified.link"), GatewayBundle.message("welcome.tab.title")) }
        return@runDeployActionWithProgressAndErrorHandling null
      }
      // An already open client for the same project is focused instead of deploying again
      val thinClient = ThinClientConnectionConfig.from(wslContext.config)
      if (thinClient != null) {
        val existing = thinClient.findOpenThinClient(info)
        if (existing != null) {
          existing.focusClientWindow()
          return@runDeployActionWithProgressAndErrorHandling null
        }
      }

      // Lifetime.Eternal means the deploy is not bound to any shorter lifetime.
      val (handle, status) = DeployFlowUtil.fullDeployCycle(progress, Lifetime.Eternal, info, SshDeployFlowUtil)
      // The handle's title joins project path and distribution name, e.g. "/home/u/app@Ubuntu";
      // the !! throws if config is null here.
      HandleConnectionInfo(WslConnectionHandle(handle, "${info.remoteProjectPath}@${wslContext.config!!.presentableName}"), wslContext, status)
    }
    // A null result from either early return skips the recent-projects update.
    withUiContext {
      if (result != null) {
        val data = result.status
        WslRecentProjectsHelper.getInstance().addToRecent(result.context, data)
      }
    }
    return result?.handle
  }
}
