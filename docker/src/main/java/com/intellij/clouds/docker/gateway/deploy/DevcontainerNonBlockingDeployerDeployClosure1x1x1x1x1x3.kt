/*
 * Suspending action that awaits the context's first connection and completes the connect deferred
 * with the resulting handle and host status. An exception from performFirstConnection propagates
 * and leaves the deferred uncompleted.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x3(
  private val connectPromise: CompletableDeferred<Pair<GatewayConnectionHandle, UnattendedHostStatus?>>,
  private val context: DockerDevcontainerDeployContext,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    connectPromise.complete(context.performFirstConnection())
  }
}
