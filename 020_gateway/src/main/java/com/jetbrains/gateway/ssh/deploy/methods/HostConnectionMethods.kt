/*
 * Connects a thin client to an unattended remote IDE backend through an SSH tunnel and keeps that
 * client usable when the backend restarts. connectToUnattendedHost picks a join link from the host
 * status. It either focuses an already linked client with the same fingerprint or opens a new one
 * through ClientOverSshTunnelConnector, then optionally starts restart monitoring and registers a
 * reconnect on one failure reason. tryUpdateJoinLink queries the host again, rewrites the fresh
 * link for the tunnel, tags it with remoteId and passes it to the client. Registry settings are
 * read again on every property access.
 */
package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchBackground
import com.intellij.remoteDev.downloader.FrontendInstallation
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.ssh.SshException
import com.intellij.util.fragmentParameters
import com.intellij.util.newURIWithFragmentParameters
import com.jetbrains.gateway.internal.GatewayCoreRegistry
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
  private val logger = Logger.getInstance(HostConnectionMethods::class.java)

  /**
   * Has no backing field, so each read asks GatewayCoreRegistry again and a registry change
   * applies to later reads.
   */
  val backendRestartMonitoringRetryOnFailureAttempts: Int
    get() = GatewayCoreRegistry.backendRestartMonitoringRetryOnFailureAttemptsCount()

  /**
   * The registry number is taken as seconds, so a value of 5 becomes a 5-second Duration.
   */
  internal val monitoringDefaultTryDelay: Duration
    get() = GatewayCoreRegistry.backendRestartMonitoringDefaultRetryDelay().toDuration(DurationUnit.SECONDS)

  /**
   * Groups the tunnel connector with the two ids that are later stored in ThinClientProjectInfo
   * for the connected client.
   */
  class TunnelConnectionInfo(val connector: HostTunnelConnector, val connectionTypeId: String, val uniqueConfigId: String)

  suspend fun connectToUnattendedHost(
    lifetime: Lifetime,
    hostStatus: UnattendedHostStatus,
    remoteCommandsExecutor: HighLevelHostAccessor,
    tunnel: TunnelConnectionInfo,
    remoteProjectPathString: String,
    frontendInstallation: FrontendInstallation,
  ): ThinClientHandle {
    val suitableLink = getSuitableLink(hostStatus, remoteProjectPathString)
    val remoteProjectPath: ShellArgument.RemotePath = makeRemotePath(remoteCommandsExecutor, remoteProjectPathString)
    // A null or empty link makes error() throw IllegalStateException, so no client is created.
    if (suitableLink.isNullOrEmpty()) {
      error("No suitable projects found on remote.")
    }
    val tcpJoinLink = URI.create(suitableLink)
    // The "fp" fragment parameter is used as the fingerprint; without it no existing client is
    // looked up.
    val fp = tcpJoinLink.fragmentParameters["fp"]
    val existingClientHandle = fp?.let { LinkedClientManager.getInstance().findByFingerprint(it) }
    // A reused client is returned as it is, without new monitoring, a new failure listener or a
    // second project-info entry.
    if (existingClientHandle != null) {
      existingClientHandle.focusClientWindow()
      return existingClientHandle
    }
    val remoteConnector = ClientOverSshTunnelConnector(lifetime, tunnel.connector)
    val clientHandle = remoteConnector.connect(tcpJoinLink, frontendInstallation)
    val remoteIdePath: ShellArgument.RemotePath = makeRemotePath(remoteCommandsExecutor, hostStatus.idePath)
    // When enabled, monitoring runs on the client's lifetime and stops when the client closes.
    if (GatewayCoreRegistry.isBackendRestartMonitoringEnabled()) {
      startBackendRestartMonitoring(tunnel.connector.host,
        hostStatus.appPid,
        remoteIdePath,
        remoteProjectPath,
        hostStatus.ideIdentityString,
        clientHandle,
        remoteCommandsExecutor,
        remoteConnector)
    }
    else {
      logger.info("Backend monitoring disabled - will not be able to reconnect to restarted host")
    }
    clientHandle.clientFailedToOpenProject.advise(clientHandle.lifetime) { reason ->
      // only this failure reason triggers a reconnect attempt
      if (reason == 181) {
        // The reconnect runs as a background job on the client lifetime, so the listener returns
        // at once.
        clientHandle.lifetime.launchBackground(
          action = HostConnectionMethodsConnectToUnattendedHostClosure2x1(tunnel, remoteCommandsExecutor, remoteIdePath,
                                                                          remoteProjectPath, remoteConnector, clientHandle))
      }
    }
    // Stored under the client uid so the manager can map this client back to its connection type,
    // config and paths.
    val projectInfo = ThinClientProjectInfo(tunnel.connectionTypeId, tunnel.uniqueConfigId, hostStatus.idePath, remoteProjectPathString)
    LinkedClientManager.getInstance().addProjectInfo(clientHandle.uid, projectInfo)
    return clientHandle
  }

  private fun startBackendRestartMonitoring(
    remoteId: String,
    startingBackendPid: Long,
    remoteIdePath: ShellArgument.RemotePath,
    remoteProjectPath: ShellArgument.RemotePath,
    remoteIdentityString: String,
    thinClientHandle: ThinClientHandle,
    remoteCommandsExecutor: HighLevelHostAccessor,
    remoteConnector: ClientOverSshTunnelConnector
  ) {
    // The monitoring job is bound to the client's lifetime, so no separate cancellation is needed.
    val lifetime = thinClientHandle.lifetime
    lifetime.launchBackground(
      action = HostConnectionMethodsStartBackendRestartMonitoringClosure(
        startingBackendPid,
        lifetime,
        remoteIdentityString,
        remoteCommandsExecutor,
        thinClientHandle,
        remoteIdePath,
        remoteProjectPath,
        remoteId,
        remoteConnector
      )
    )
  }

  /**
   * Returns true only after a new link has reached the client. It returns false when the status is
   * not ready or on any non-SSH failure, and rethrows SshException to the caller.
   */
  suspend fun tryUpdateJoinLink(
    remoteId: String,
    remoteCommandsExecutor: HighLevelHostAccessor,
    remoteIdePath: ShellArgument.RemotePath,
    remoteProjectPath: ShellArgument.RemotePath,
    remoteConnector: ClientOverSshTunnelConnector,
    thinClientHandle: ThinClientHandle
  ): Boolean {
    logger.info("Update Join Link. Try to get status from host and update Join Link.")
    try {
      val statusForNewLink = HostRunMethods.getStatusWithSuitableRemoteProject(remoteCommandsExecutor, remoteIdePath, remoteProjectPath, false)
      if (statusForNewLink == null) {
        logger.info("Update Join Link. Status for project '${remoteProjectPath}' is not ready. Waiting...")
        return false
      }
      // A host-wide link wins; otherwise !! and single() throw if projects is null or if zero or
      // several paths match, and the Throwable branch turns that into false.
      val hostStatusLink = statusForNewLink.joinLink ?: statusForNewLink.projects!!.single { it.projectPath == remoteProjectPath.rawValue }.joinLink
      val rawNewJoinLink = URI.create(hostStatusLink)
      logger.info("Update Join Link. Found new join link from host. Passing it to client along with remoteId=$remoteId.")
      // The connector rewrites the link's connection target so the client connects through the
      // tunnel.
      val newLinkWithRewrittenConnectionTarget = remoteConnector.updateHostPort(rawNewJoinLink)
      // Map plus replaces any existing "remoteId" entry instead of adding a second one.
      val linkWithRemoteId =
        newLinkWithRewrittenConnectionTarget.newURIWithFragmentParameters(newLinkWithRewrittenConnectionTarget.fragmentParameters + ("remoteId" to remoteId))
      logger.info("Update Join Link. Link rewritten, passing that to client")
      thinClientHandle.updateJoinLink(linkWithRemoteId, true)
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

  /**
   * A host-wide link wins. Otherwise only links with a "jt" fragment parameter count, and exactly
   * one project path must equal the argument. For example, two such projects on the same path give
   * null.
   */
  private fun getSuitableLink(hostStatus: UnattendedHostStatus, remoteProjectPath: String?): String? {
    return hostStatus.joinLink ?: hostStatus.projects?.
    filter { URI.create(it.joinLink).fragmentParameters["jt"] != null }?.
    singleOrNull { it.projectPath == remoteProjectPath }?.joinLink
  }
}
