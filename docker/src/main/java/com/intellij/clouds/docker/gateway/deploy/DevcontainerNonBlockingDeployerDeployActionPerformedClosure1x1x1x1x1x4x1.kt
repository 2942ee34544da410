/*
 * Suspending action that awaits the context's first connection, completes the connect deferred
 * with the handle and host status, and then expires the notification. If performFirstConnection
 * throws, neither step runs, so the deferred stays pending and the notification remains.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.notification.Notification
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerNonBlockingDeployerDeployActionPerformedClosure1x1x1x1x1x4x1(
  private val connectPromise: CompletableDeferred<Pair<GatewayConnectionHandle, UnattendedHostStatus?>>,
  private val context: DockerDevcontainerDeployContext,
  private val notification: Notification,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    connectPromise.complete(context.performFirstConnection())
    notification.expire()
  }
}
