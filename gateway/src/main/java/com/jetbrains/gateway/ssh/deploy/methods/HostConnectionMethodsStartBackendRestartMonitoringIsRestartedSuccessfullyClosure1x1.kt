/*
 * Records the restarted backend's pid, then calls HostConnectionMethods.tryUpdateJoinLink with the
 * captured host, paths, connector and client handle until one call succeeds. The Span argument is
 * not used in the body. The pid and the try counter live in AtomicReferences passed in, so a try
 * spent here also lowers the count seen by anyone holding the same reference.
 */
package com.jetbrains.gateway.ssh.deploy.methods

import com.intellij.openapi.rd.util.withModalProgressContext
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.ClientOverSshTunnelConnector
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import io.opentelemetry.api.trace.Span
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay

/**
 * Retries updating the join link under a modal progress until it succeeds,
 * the lifetime ends or the tries run out.
 */
internal class HostConnectionMethodsStartBackendRestartMonitoringIsRestartedSuccessfullyClosure1x1(
  private val remoteProjectPath: ShellArgument.RemotePath,
  private val lastBackendPid: AtomicReference<Long?>,
  private val currentBackendPid: Long,
  private val lifetime: Lifetime,
  private val remainingTries: AtomicReference<Int?>,
  private val remoteId: String,
  private val remoteCommandsExecutor: HighLevelHostAccessor,
  private val remoteIdePath: ShellArgument.RemotePath,
  private val remoteConnector: ClientOverSshTunnelConnector,
  private val thinClientHandle: ThinClientHandle,
) : suspend (Span) -> Boolean {

  override suspend fun invoke(span: Span): Boolean =
    withModalProgressContext(GatewayBundle.message("reconnecting.to.project.0", remoteProjectPath.rawValue)) {
      // The pid is stored before any attempt, so it stays updated even when every join-link update
      // fails.
      lastBackendPid.set(currentBackendPid)
      HostConnectionMethods.logger.info("Remote Backend Restart Monitoring. Got updated backend pid: ${lastBackendPid.get()}")
      var isUpdateSucceeded = false
      while (lifetime.isAlive) {
        // A null count throws through !!. A count of zero or below ends the loop with no attempt,
        // giving false.
        if (remainingTries.get()!! <= 0) {
          break
        }
        // A try is spent before each attempt, so a count of 3 allows three calls in total, even
        // across repeated invocations.
        remainingTries.set(remainingTries.get()!! - 1)

        isUpdateSucceeded = HostConnectionMethods.tryUpdateJoinLink(
          remoteId,
          remoteCommandsExecutor,
          remoteIdePath,
          remoteProjectPath,
          remoteConnector,
          thinClientHandle
        )

        if (isUpdateSucceeded) break
        // The wait only happens after a failed attempt, because a success breaks out first.
        delay(HostConnectionMethods.monitoringDefaultTryDelay)
      }

      // The result comes from the last update, so it is true only when an update succeeded.
      isUpdateSucceeded
    }
}
