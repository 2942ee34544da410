/*
 * Handles Gateway connection requests whose parameters have type "ssh". The deploy work runs
 * inside the DeployErrorProcessor wrapper: it builds a context from the parameter map, rejects
 * underspecified inputs with an error dialog, and brings an older open thin client to the front
 * instead of deploying. Otherwise it runs either the Fleet or the standard deploy cycle and wraps
 * the outcome in a handle, context and host status. Afterwards, on the UI context, a non-null
 * result is added to recent projects and its handle is returned; a null lambda result yields no
 * handle and no recents entry.
 */
package com.jetbrains.gateway.ssh.connection

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.withUiContext
import com.intellij.openapi.ui.Messages
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.SshDeployFlowUtil
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.deploy.DeployErrorProcessor
import com.jetbrains.gateway.ssh.deploy.methods.HostRunMethods
import com.jetbrains.gateway.ssh.fleet.FleetDeployFlowUtil
import com.jetbrains.gateway.ssh.util.SshRecentProjectsHelper
import com.jetbrains.gateway.thinClientLink.ThinClientConnectionConfig
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SshGatewayConnectionProvider : GatewayConnectionProvider {

  override fun isApplicable(parameters: Map<String, String>): Boolean {
    logger.info("Trying to apply, parameters[type] == ${parameters["type"]}")
    // A missing "type" key gives null, which never equals "ssh", so such requests are rejected.
    return parameters["type"] == "ssh"
  }

  suspend override fun connect(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle? {
    logger.info("Trying to connect")

    val handleConnectionInfo = DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling { progress ->

      val context = SshMultistagePanelContext.fromParameters(progress, parameters, requestor === ConnectionRequestor.Local)

      val hostDeployInputs = context.deployData
      // After this check, hostDeployInputs is smart-cast to FullySpecified, which is what makes
      // remoteProjectPath and deployTarget available below.
      if (hostDeployInputs !is HostDeployInputs.FullySpecified) {
        logger.warn("Underspecified deployment was requested locally: $hostDeployInputs / ${parameters.toList().joinToString { it.first + "=" + it.second }}")
        // The error dialog is shown on the EDT because the deploy lambda may be running on another
        // dispatcher.
        withContext(Dispatchers.EDT) {
          Messages.showErrorDialog(
            GatewayBundle.message("ssh.deploy.underspecified.link"),
            GatewayBundle.message("welcome.tab.title")
          )
        }
        return@runDeployActionWithProgressAndErrorHandling null
      }

      // An already open client older than the multi-project version is just brought to front
      val cfg = ThinClientConnectionConfig.from(context.config)
      // A null cfg or no matching client leaves openThinClient null, and the flow goes on to a
      // deploy.
      val openThinClient = cfg?.findOpenThinClient(hostDeployInputs)
      // Clients at or above the threshold build fall through to a full deploy. Focusing returns
      // null, so nothing is added to recents.
      if (openThinClient != null &&
          (openThinClient.clientBuildNumber < HostRunMethods.startSuspectingMultiProjectsVersion)) {
        openThinClient.focusClientWindow()
        return@runDeployActionWithProgressAndErrorHandling null
      }

      // For example, remoteProjectPath "/work/app" and host "devbox" give "/work/app@devbox"; a
      // null config puts the text "null" after the @.
      val processName = "${hostDeployInputs.remoteProjectPath}@${context.config?.host}"

      // A null ideInfo fails this comparison, so the standard deploy path is taken.
      if (hostDeployInputs.deployTarget.ideInfo?.product == IntelliJPlatformProduct.FLEET) {
        FleetDeployFlowUtil.fullDeployCycle(progress, Lifetime.Eternal, hostDeployInputs)
        // The Fleet path ties the handle to Lifetime.Eternal and reports a host status parsed from
        // an empty JSON object.
        return@runDeployActionWithProgressAndErrorHandling HandleConnectionInfo(
                                                             SshConnectionHandle(Lifetime.Eternal, processName), context,
                                                             UnattendedHostStatus.fromJson("{}"))
      }
      else {
        // Unlike the Fleet path, the handle here uses the lifetime returned by the deploy cycle,
        // together with the real host status.
        val (lifetime, status) = DeployFlowUtil.fullDeployCycle(progress, Lifetime.Eternal, hostDeployInputs, SshDeployFlowUtil)
        return@runDeployActionWithProgressAndErrorHandling HandleConnectionInfo(SshConnectionHandle(lifetime, processName), context, status)
      }
    }

    // Recents are updated only after the deploy finishes, and only when a result exists.
    withUiContext {
      handleConnectionInfo?.let {
        SshRecentProjectsHelper.getInstance().addToRecent(it.context, it.status)
      }
    }

    return handleConnectionInfo?.handle
  }

  companion object {
    internal val logger = Logger.getInstance(SshGatewayConnectionProvider::class.java)
  }
}
