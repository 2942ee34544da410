/*
 * Holds the mutable state of a Docker dev container deployment for the Gateway deploy flow: the
 * chosen Docker server, build sources, IDE choice, download directory and staged deploy inputs.
 * Instances come from create, createForUnknownServer or fromDevcontainer. fromDevcontainer fills
 * deployData in stages: first host info, then a deployed worker, then fully specified inputs when
 * link parameters describe a target. remoteProjectPath and hostAccessor are read back from
 * whichever deployData stage is current. The native and gateway modes are both derived from the
 * server configuration.
 */
package com.intellij.clouds.docker.gateway

import com.intellij.clouds.docker.gateway.executor.DevcontainerCommandExecutor
import com.intellij.clouds.docker.gateway.executor.wrap
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.devcontainers.getConnectionParams
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo

class DockerDevcontainerDeployContext : HostDeployContext<RemoteServer<DockerCloudConfiguration>> {
  data class BuildFromRemoteSources(
    val remoteModelPath: String,
    val remoteSourcesPath: String
  )

  override var config: RemoteServer<DockerCloudConfiguration>? = null

  /**
   * Each build-source field stays null until a caller sets it, and nothing here checks that only
   * one of them is set.
   */
  var gitData: DevcontainerBuildStrategy.GitData? = null
  var buildFromLocalSources: DevcontainerBuildStrategy.LocalBuildData? = null

  var buildFromRemoteSources: BuildFromRemoteSources? = null

  var preselectedIde: IntelliJPlatformProduct? = null

  var downloadDir: String? = null

  var devcontainer: Devcontainer? = null

  override var deployData: HostDeployInputs? = null

  // Falls back to the path of fully specified deploy inputs when not set explicitly
  override var remoteProjectPath: String? = null
    get() = field ?: (deployData as? HostDeployInputs.FullySpecified)?.remoteProjectPath
    /**
     * Only code in this module can assign the path, as fromDevcontainer does once the worker is
     * deployed.
     */
    internal set

  /**
   * Yields null unless deployData is a WithDeployedWorker instance, for example while only host
   * info has been gathered.
   */
  override val hostAccessor
    get() = (deployData as? HostDeployInputs.WithDeployedWorker)?.hostAccessor

  /** Whether the Docker server is chosen already (otherwise the setup stage asks for it). */
  val isServerKnown: Boolean
    get() = config != null

  fun applyServer(server: RemoteServer<DockerCloudConfiguration>) {
    config = server
  }

  /** The IDE's own dev container mode: the IDE opens the container's project itself, with no backend to choose. */
  val isNativeMode: Boolean
    get() = config?.let { DockerCloudConfiguration.supportsNativeDevcontainerMode(it.configuration) } ?: false

  /**
   * Also true while no server is chosen, because isNativeMode falls back to false on a null
   * config.
   */
  val isGatewayMode: Boolean
    get() = !isNativeMode

  companion object {
    const val TYPE_ID = "docker"

    fun create(server: RemoteServer<DockerCloudConfiguration>): DockerDevcontainerDeployContext =
      DockerDevcontainerDeployContext().also { it.config = server }

    /**
     * Leaves config null, so isServerKnown is false.
     */
    fun createForUnknownServer(): DockerDevcontainerDeployContext = DockerDevcontainerDeployContext()

    internal suspend fun fromDevcontainer(
      progressIndicator: ProgressIndicator,
      devcontainer: Devcontainer,
      dockerServer: RemoteServer<DockerCloudConfiguration>
    ): DockerDevcontainerDeployContext? {
      // Throws IllegalStateException when the dev container yields no connection parameters,
      // rather than returning null.
      val params = getConnectionParams(devcontainer) ?: error("Cannot find connection params in config file")

      val ctx = DockerDevcontainerDeployContext()

      // One executor backs both the host info wrapper and the later high-level accessor, so every
      // stage talks to the same container.
      val dockerCommandExecutor = DevcontainerCommandExecutor(devcontainer, dockerServer)
      val withHostInfo = HostDeployInputs.WithHostInfo(dockerCommandExecutor.wrap())
      ctx.deployData = withHostInfo
      ctx.devcontainer = Devcontainer.asDevcontainer(dockerCommandExecutor.container)

      // The download directory is set before checkHostAndDeployWorker, which receives the whole
      // context.
      ctx.downloadDir = "/.jbdevcontainer/JetBrains/RemoteDev/dist"
      // A null accessor leaves the context with host info only and no project path, and that
      // context is still returned.
      val hostAccessor = DeployFlowUtil.checkHostAndDeployWorker(progressIndicator, ctx, DeployFlowUtil.ChecksConfig.NO_CHECKS)
      if (hostAccessor != null) {
        val dockerHostAccessor = DockerHighLevelHostAccessor(dockerCommandExecutor, hostAccessor)
        ctx.deployData =
          HostDeployInputs.WithDeployedWorker(dockerHostAccessor, withHostInfo)
        // Once the worker is up, a missing projectPath key throws instead of producing a partial
        // context.
        val remoteProjectPath = params["projectPath"] ?: error("Remote project path should be specified")
        ctx.remoteProjectPath = remoteProjectPath

        // When the link parameters do not describe a target, deployData stays at the
        // WithDeployedWorker stage and the path comes from the explicit field.
        val deployTargetInfo = DeployTargetInfo.fromGtwLinkParameters(params, true)
        deployTargetInfo?.let {
          // Replaces the worker stage with fully specified inputs carrying the same accessor and
          // host info.
          ctx.deployData = HostDeployInputs.FullySpecified(remoteProjectPath, deployTargetInfo, HostDeployInputs.WithDeployedWorker(dockerHostAccessor, withHostInfo))
        }
      }

      // The return type is nullable, yet each path here either returns ctx or throws.
      return ctx
    }

  }
}
