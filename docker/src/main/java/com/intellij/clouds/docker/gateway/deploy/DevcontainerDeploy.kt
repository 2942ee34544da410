/*
 * Connects the IDE to a Dev Container through the Gateway deploy flow and records the outcome for
 * usage statistics. performFirstConnection wraps connectToDevContainer, which gets a connection
 * handle from createConnectionHandle and then updates the UI. That UI step differs depending on
 * whether the running product is Gateway. storeConnectionParamsInToContainer and
 * prepareBackendAndClient both cast deployData to HostDeployInputs.FullySpecified, so they expect
 * a fully specified context. prepareBackendAndClient also pre-fetches the client and JDK for the
 * target build.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.download.useHelperContainerForDownloadBackendIfNecessary
import com.intellij.clouds.docker.gateway.dockerServer
import com.intellij.clouds.docker.gateway.statistics.GatewayDevcontainersClientConnStateCollector
import com.intellij.clouds.docker.gateway.statistics.GatewayDevcontainersUsagesCollector
import com.intellij.docker.agent.devcontainers.modifyConfigFile
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.connection.getSshId
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.rd.util.withUiAnyModalityContext
import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.util.PlatformUtils
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.connection.HandleConnectionInfo
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch

/**
 * A null handle becomes a RuntimeException. Outside Gateway, the UI service is reset on the UI
 * context. Inside Gateway, a frame is created for the handle and the welcome frame is closed. Both
 * branches fire connected only after that UI work and return the same pair.
 */
internal suspend fun connectToDevContainer(context: DockerDevcontainerDeployContext): Pair<GatewayConnectionHandle, UnattendedHostStatus> {
  val gatewayService = GatewayUIService.getServiceInstance()
  val connectionHandlePair = createConnectionHandle(context) ?: throw RuntimeException("Cannot connect to Dev Container")
  return if (!PlatformUtils.isGateway()) {
    withUiAnyModalityContext {
      gatewayService.reset()
    }
    gatewayService.connected.fire(Unit)
    connectionHandlePair
  } else {
    val frameManager = GatewayConnectionFrameManager.getInstance()
    withUiAnyModalityContext {
      frameManager.create(connectionHandlePair.first)
      frameManager.closeWelcomeFrame()
    }
    gatewayService.connected.fire(Unit)
    connectionHandlePair
  }
}

// Adds the deploy target's link parameters to the connection params stored in the container config
internal suspend fun DockerDevcontainerDeployContext.storeConnectionParamsInToContainer() {
  val context = this
  val devcontainer = checkNotNull(context.devcontainer) { "Container should be present in the fully specified DockerDevcontainerDeployContext" }
  // The unchecked cast throws ClassCastException when deployData is not FullySpecified.
  val deployData = context.deployData as HostDeployInputs.FullySpecified
  devcontainer.modifyConfigFile { oldConfig ->
    val oldParams = checkNotNull(oldConfig.connectionParams) { "Cannot find connection params in config file" }
    oldConfig.copy(connectionParams = oldParams + deployData.deployTarget.gtwLinkParameters)
  }
}

internal suspend fun DockerDevcontainerDeployContext.performFirstConnection(): Pair<GatewayConnectionHandle, UnattendedHostStatus> {
  val context = this
  // Only records whether the Docker server has an SSH id, as a Boolean for statistics.
  val sshId = context.dockerServer.getSshId() != null
  val result = safeCatching {
    connectToDevContainer(context)
  }
  // Each attempt reports exactly one onConnection event: the exception class on failure, or null
  // on success. getOrThrow then rethrows any failure to the caller.
  result.onFailure { GatewayDevcontainersUsagesCollector.onConnection(sshId, isNewContainer = true, it.javaClass) }
  if (result.isSuccess) GatewayDevcontainersUsagesCollector.onConnection(sshId, isNewContainer = true, javaClass = null)
  return result.getOrThrow()
}

private suspend fun createConnectionHandle(context: DockerDevcontainerDeployContext): Pair<GatewayConnectionHandle, UnattendedHostStatus>? {

  // Nested under Eternal, so only the explicit terminate on client close ends it.
  val connectionLifetime = Lifetime.Eternal.createNested()
  // Returns null if deployData is not FullySpecified or the deploy cycle yields nothing;
  // connectToDevContainer turns that null into an exception.
  val info = context.deployData as? HostDeployInputs.FullySpecified ?: return null
  val connectionPair = DeployFlowUtil.fullDeployCycle(connectionLifetime, info) ?: return null

  val clientHandle = connectionPair.first as ThinClientHandle
  // This check runs after the full deploy cycle, so a missing container fails only once deployment
  // work has already happened.
  val container = checkNotNull(context.devcontainer) { "Container should be present in the fully specified DockerDevcontainerDeployContext" }
  GatewayDevcontainersClientConnStateCollector.ClientTracker.instance.registerClient(clientHandle)

  // When the client is closed, the connection lifetime is terminated
  clientHandle.clientClosed.advise(Lifetime.Eternal) {
    // Termination is launched as a coroutine instead of running inside the clientClosed callback.
    Lifetime.Eternal.launch {
      connectionLifetime.terminate()
    }
  }

  val handle = object : GatewayConnectionHandle(clientHandle) {
    override val title get() = DockerGatewayBundle.message("DockerGatewayConnectionProvider.gateway.to.devcontainer")
    override fun hideToTrayOnStart() = true
  }

  // HandleConnectionInfo supplies the final handle, which is paired with the host status from the
  // deploy cycle.
  val gatewayCnnHandle = HandleConnectionInfo(handle, context, connectionPair.second).handle
  return Pair(gatewayCnnHandle, connectionPair.second)
}




internal suspend fun DockerDevcontainerDeployContext.prepareBackendAndClient(progress: ProgressIndicator) {
  useHelperContainerForDownloadBackendIfNecessary(progress)
  // Pre-download JetBrains Client and JDK for the backend's build
  val data = deployData as HostDeployInputs.FullySpecified
  // Returns without downloading when the target has no ideInfo or build number. The
  // helper-container step above has already run by then.
  val buildNumber = data.deployTarget.ideInfo?.buildNumber ?: return
  CodeWithMeClientDownloader.downloadClientAndJdk(buildNumber, progress)
}
