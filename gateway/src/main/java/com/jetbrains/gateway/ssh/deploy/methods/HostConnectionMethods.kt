/*
 * Connects a thin client to a backend already running on a remote host through an SSH tunnel, and
 * later points that client at a fresh join link. connectToUnattendedHost picks a join link from
 * the host status and connects through a ClientOverSshTunnelConnector. If the registry flag is
 * set, it starts background restart monitoring; it also listens for client failures and records
 * the project in LinkedClientManager. tryUpdateJoinLink reads the host status again, rewrites the
 * link so it goes through the same connector, adds the remoteId and passes the link to the client
 * handle. Both registry-backed settings are read again on every access.
 */
package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchBackground
import com.intellij.openapi.util.registry.Registry
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.ssh.SshException
import com.intellij.util.getFragmentParameters
import com.intellij.util.newURIWithFragmentParameters
import com.jetbrains.gateway.ssh.ClientOverSshTunnelConnector
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostTunnelConnector
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.gateway.thinClientLink.ThinClientProjectInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.URI
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object HostConnectionMethods {
  internal val logger = Logger.getInstance(HostConnectionMethods::class.java)

  /**
   * Custom getter, so a registry change applies the next time the value is read without a restart.
   */
  internal val backendRestartMonitoringRetryOnFailureAttempts: Int
    get() = Registry.intValue("remoteDev.ssh.backendRestartMonitoring.retryOnFailure.attempts")
  /**
   * The registry value is in whole seconds; for example, 5 becomes a Duration of 5 seconds.
   */
  internal val monitoringDefaultTryDelay: Duration
    get() = Registry.intValue("remoteDev.ssh.backendRestartMonitoring.default.retry.delay.seconds").toDuration(DurationUnit.SECONDS)

  private const val BACKEND_RESTART_MONITORING_ENABLED_KEY: String = "remoteDev.ssh.backendRestartMonitoring.enabled"

  class TunnelConnectionInfo(
    val connector: HostTunnelConnector,
    val connectionTypeId: String,
    val uniqueConfigId: String
  )

  /**
   * A top-level joinLink wins. Otherwise only projects whose link has a "jt" fragment parameter
   * count, and singleOrNull gives null when none of them, or more than one, has the requested
   * path.
   */
  private fun getSuitableLink(hostStatus: UnattendedHostStatus, remoteProjectPath: String) = hostStatus.joinLink
    ?: hostStatus.projects
      // keep only projects whose join link carries a "jt" fragment parameter
      ?.filter { URI.create(it.joinLink).getFragmentParameters()["jt"] != null }
      ?.singleOrNull { it.projectPath == remoteProjectPath }?.joinLink

  suspend fun connectToUnattendedHost(lifetime: Lifetime,
                                      hostStatus: UnattendedHostStatus,
                                      remoteCommandsExecutor: HighLevelHostAccessor,
                                      tunnel: TunnelConnectionInfo,
                                      remoteProjectPathString: String): ThinClientHandle {
    val suitableLink = getSuitableLink(hostStatus, remoteProjectPathString)
    val remoteProjectPath = makeRemotePath(remoteCommandsExecutor, remoteProjectPathString)

    // A null link and an empty link both end the call with an IllegalStateException before any
    // connection is tried.
    if (suitableLink.isNullOrEmpty()) error("No suitable projects found on remote.")
    val tcpJoinLink = URI.create(suitableLink)
    val connector = ClientOverSshTunnelConnector(lifetime, tunnel.connector)
    // The connection is made first because its handle is needed by the monitoring, the failure
    // listener and the project registration below.
    val clientHandle = connector.connect(tcpJoinLink)
    val remoteIdePath = makeRemotePath(remoteCommandsExecutor, hostStatus.idePath)

    if (Registry.`is`(BACKEND_RESTART_MONITORING_ENABLED_KEY)) {
      startBackendRestartMonitoring(
        lifetime,
        tunnel.connector.host,
        hostStatus.appPid,
        remoteIdePath,
        remoteProjectPath,
        clientHandle,
        remoteCommandsExecutor,
        connector
      )
    }
    else {
      logger.info("Backend monitoring disabled - will not be able to reconnect to restarted host")
    }

    // The subscription is bound to the lifetime, so it is dropped when that lifetime ends.
    clientHandle.clientFailedToOpenProject.advise(lifetime) { errorCode: Int ->
      // reconnect in the background when the client reports return code 181
      if (errorCode == 181) {
        lifetime.launchBackground(action = HostConnectionMethodsConnectToUnattendedHostClosure2x1(
          tunnel, remoteCommandsExecutor, remoteIdePath, remoteProjectPath, connector, clientHandle))
      }
    }

    // Stores the project path string as given and the IDE path from the status, not the resolved
    // RemotePath values.
    val projectInfo = ThinClientProjectInfo(tunnel.connectionTypeId, tunnel.uniqueConfigId, hostStatus.idePath, remoteProjectPathString)
    LinkedClientManager.getInstance().addProjectInfo(clientHandle.uid, projectInfo)
    return clientHandle
  }

  private fun startBackendRestartMonitoring(lifetime: Lifetime,
                                            remoteId: String,
                                            startingBackendPid: Long,
                                            remoteIdePath: ShellArgument.RemotePath,
                                            remoteProjectPath: ShellArgument.RemotePath,
                                            thinClientHandle: ThinClientHandle,
                                            remoteCommandsExecutor: HighLevelHostAccessor,
                                            remoteConnector: ClientOverSshTunnelConnector) {
    // The monitoring runs as a background coroutine bound to the lifetime, so this function
    // returns at once and the monitoring stops when the lifetime ends.
    lifetime.launchBackground(action = HostConnectionMethodsStartBackendRestartMonitoringClosure(
      startingBackendPid,
      lifetime,
      thinClientHandle,
      remoteCommandsExecutor,
      remoteIdePath,
      remoteProjectPath,
      remoteId,
      remoteConnector
    ))
  }

  /**
   * Returns true only after a new link has been handed to the client. A status that is not ready
   * or a non-SSH failure gives false. An SshException is logged and rethrown so the caller can
   * tell it apart.
   */
  internal suspend fun tryUpdateJoinLink(remoteId: String,
                                         remoteCommandsExecutor: HighLevelHostAccessor,
                                         remoteIdePath: ShellArgument.RemotePath,
                                         remoteProjectPath: ShellArgument.RemotePath,
                                         remoteConnector: ClientOverSshTunnelConnector,
                                         thinClientHandle: ThinClientHandle,
  ): Boolean {
    try {
      logger.info("Update Join Link. Try to get status from host and update Join Link.")
      val hostStatus = HostRunMethods.getStatusWithSuitableRemoteProject(remoteCommandsExecutor, remoteIdePath, remoteProjectPath, false)
      if (hostStatus == null) {
        logger.info("Update Join Link. Status for project '$remoteProjectPath' is not ready. Waiting...")
        return false
      }

      // Unlike getSuitableLink, there is no "jt" filter here, and single throws when zero or
      // several projects match or when projects is null. The Throwable catch below turns that into
      // false.
      val newJoinLinkString = hostStatus.joinLink ?: hostStatus.projects!!.single { it.projectPath == remoteProjectPath.rawValue }.joinLink
      val newJoinLink = URI.create(newJoinLinkString)
      logger.info("Update Join Link. Found new join link from host: $newJoinLinkString. Passing it to client along with remoteId=$remoteId.")

      // Rewrites the host and port in the link so the client goes through the tunnel connector
      // instead of straight to the host.
      val newLinkWithRewrittenConnectionTarget = remoteConnector.updateHostPort(newJoinLink)
      val fragmentMap = newLinkWithRewrittenConnectionTarget.getFragmentParameters()
      // Map addition replaces any remoteId already in the fragment, so the key appears only once.
      val newLinkWithRemoteId = newURIWithFragmentParameters(newLinkWithRewrittenConnectionTarget, fragmentMap + ("remoteId" to remoteId))
      logger.info("Update Join Link. Link rewritten to ${newLinkWithRemoteId.toASCIIString()}, passing that to client")

      // reconnectIfConnected = true means a client that is already connected also switches to the
      // new link.
      thinClientHandle.updateJoinLink(newLinkWithRemoteId, reconnectIfConnected = true)
      return true
    }
    catch (e: SshException) {
      logger.warn("Update Join Link. Unable to get remote project status due to SSH Exception: ${e.message}", e)
      throw e
    }
    catch (e: Throwable) {
      logger.warn("Update Join Link. Failed to get status for project '$remoteProjectPath' due to exception: ${e.message}", e)
      return false
    }
  }
}
