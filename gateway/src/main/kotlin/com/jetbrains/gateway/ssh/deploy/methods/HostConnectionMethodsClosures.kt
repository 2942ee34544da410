package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.rd.util.withUiContext
import com.intellij.openapi.ui.Messages
import com.intellij.remoteDev.tracing.withSpan
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.ClientOverSshTunnelConnector
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.RemoteCommandException
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.context.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicReference

/** After the client failed to open the project (code 181), gives it the backend's current join link. */
internal class HostConnectionMethodsConnectToUnattendedHostClosure2x1(
  private val tunnel: HostConnectionMethods.TunnelConnectionInfo,
  private val remoteCommandsExecutor: HighLevelHostAccessor,
  private val remoteIdePath: ShellArgument.RemotePath,
  private val remoteProjectPath: ShellArgument.RemotePath,
  private val remoteConnector: ClientOverSshTunnelConnector,
  private val thinClientHandle: ThinClientHandle,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    HostConnectionMethods.logger.info("Client failed to open the project, trying to reconnect it")
    HostConnectionMethods.tryUpdateJoinLink(tunnel.connector.host, remoteCommandsExecutor, remoteIdePath, remoteProjectPath,
                                            remoteConnector, thinClientHandle)
  }
}

/**
 * Watches the backend's pid while the connection lives; when the backend restarted (a new pid), tells the
 * client to reconnect and hands it the new backend's join link. Gives up after the configured number of
 * failed checks in a row.
 */
internal class HostConnectionMethodsStartBackendRestartMonitoringClosure(
  private val startingBackendPid: Long,
  private val lifetime: Lifetime,
  private val thinClientHandle: ThinClientHandle,
  private val remoteCommandsExecutor: HighLevelHostAccessor,
  private val remoteIdePath: ShellArgument.RemotePath,
  private val remoteProjectPath: ShellArgument.RemotePath,
  private val remoteId: String,
  private val remoteConnector: ClientOverSshTunnelConnector,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val logger = HostConnectionMethods.logger
    logger.info("Remote Backend Restart Monitoring. Started for backend pid $startingBackendPid")
    val allowedFailures = HostConnectionMethods.backendRestartMonitoringRetryOnFailureAttempts
    // Counts the failed checks allowed in a row. It is reset to the full count after each
    // successful check and each successful reconnect.
    val remainingTries = AtomicReference<Int?>(allowedFailures)
    // Both are shared with the reconnect closure, which receives the references; the loop rereads
    // them on every pass.
    val lastBackendPid = AtomicReference<Long?>(startingBackendPid)
    try {
      // Ends when the connection's lifetime ends or the tries run out. Each pass waits first, so
      // the first check comes one delay after the start.
      while (lifetime.isAlive && remainingTries.get()!! > 0) {
        delay(HostConnectionMethods.monitoringDefaultTryDelay)
        val currentBackendPid = try {
          remoteCommandsExecutor.getBackendPid(remoteIdePath, remoteProjectPath)
        }
        catch (e: RemoteCommandException) {
          // Only a RemoteCommandException counts as a failed check. Other exceptions end the
          // monitoring through the outer catch.
          remainingTries.set(remainingTries.get()!! - 1)
          logger.warn("Remote Backend Restart Monitoring. Backend is not running, waiting for a new one", e)
          continue
        }
        // The pid is unchanged, so the client still talks to the backend it knows.
        if (currentBackendPid == lastBackendPid.get()) {
          remainingTries.set(allowedFailures)
          continue
        }
        // A new pid means the backend restarted. The client is told before it is handed the new
        // join link.
        thinClientHandle.notifyReconnect()
        val restarted = withSpan("gtw: reconnect to restarted backend", SpanKind.INTERNAL, Context.current()) { span ->
          HostConnectionMethodsStartBackendRestartMonitoringIsRestartedSuccessfullyClosure1x1(
            remoteProjectPath, lastBackendPid, currentBackendPid, lifetime, remainingTries, remoteId,
            remoteCommandsExecutor, remoteIdePath, remoteConnector, thinClientHandle).invoke(span)
        }
        // If reconnecting fails, the client is closed, the error is shown on the UI thread, and
        // monitoring ends.
        if (!restarted) {
          thinClientHandle.close()
          withUiContext {
            Messages.showErrorDialog(GatewayBundle.message("dialog.message.failed.to.reconnect.to.remote.project.try.connecting.again"),
                                     GatewayBundle.message("dialog.title.unable.to.reconnect"))
          }
          break
        }
        remainingTries.set(allowedFailures)
      }
      // Also reached after a break or a dead lifetime. The warning is logged only when the tries
      // are used up.
      if (remainingTries.get()!! <= 0) logger.warn("Remote Backend Restart Monitoring. Backend did not come back, stopping")
    }
    catch (t: Throwable) {
      // Any exception ends the monitoring with only a log entry; none reaches the caller.
      logger.warn("Remote Backend Restart Monitoring. Unhandled exception", t)
    }
  }
}
