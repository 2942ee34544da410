/*
 * Builds a devcontainer for a Docker deploy context and then finishes preparing that context so a
 * remote worker can be deployed into the container.
 * createDevcontainerAndFinalizeContextPreparation builds over SSH when remote sources are set.
 * Otherwise it asks createBuildStrategyFor for a strategy and runs it through
 * DevcontainerBuildingFacade. It then stores the workspace path and container on the context, adds
 * docker connection parameters to the container config, and calls deployWorker. deployData is set
 * twice: first to host info only, then to the deployed-worker inputs that wrap it.
 */
package com.intellij.clouds.docker.gateway.build

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.executor.DevcontainerCommandExecutor
import com.intellij.clouds.docker.gateway.executor.wrap
import com.intellij.clouds.docker.gateway.git.gitCloneUsingHelperContainer
import com.intellij.clouds.docker.gateway.dockerServer
import com.intellij.clouds.docker.gateway.templates.DevcontainerTemplateModelProvider
import com.intellij.clouds.docker.gateway.utils.HelperImage
import com.intellij.clouds.docker.gateway.utils.getSshConfig
import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentVolume
import com.intellij.docker.agent.devcontainers.DevcontainerBuildingFacade
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromLocalDataWithMountSources
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromLocalDataWithSourcesFromGit
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromRemoteDataWithSourcesFromGit
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromRemoteDataWithSourcesFromGit.ModelFile
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromRemoteDataWithSourcesFromGit.ModelFileSelector
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerWithSourcesFromGit
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.devcontainers.getWorkspacePath
import com.intellij.docker.agent.devcontainers.modifyConfigFile
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.docker.agent.util.getSystemIndependentPathString
import com.intellij.docker.createPathMapper
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.deploy.DeployErrorProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import kotlin.coroutines.coroutineContext

/**
 * Container workspace path handed to each of the three strategies created below.
 */
private const val DEFAULT_WORK_DIR_PATH: String = "/IdeaProjects"

/**
 * Git data takes priority: with git data the result is one of two git strategies, chosen by
 * whether local build data also exists. Mounting local sources is used only when there is no git
 * data and the local data has mount set. Any other input throws IllegalStateException.
 */
private suspend fun DockerAgent.createBuildStrategyFor(
  context: DockerDevcontainerDeployContext,
  project: Project?,
): DevcontainerBuildStrategy {
  val localBuildData = context.buildFromLocalSources
  val gitData = context.gitData
  return when {
    gitData != null -> {
      // Sources are cloned from git into a volume by a helper container
      suspend fun provideSourcesVolume(volumeName: String): DockerAgentVolume? {
        // Passed below as ::provideSourcesVolume to both git strategies, so either one clones the
        // repository into the volume name it chooses.
        return gitCloneUsingHelperContainer(volumeName, project, gitData, context.dockerServer)
      }

      if (localBuildData != null) {
        /**
         * Sources are cloned via git, the model file location is taken relative to the local sources
         */
        val modelFileRelativeToSources = localBuildData.sourcesDir.relativize(localBuildData.modelFile).normalize()

        // Example: sourcesDir /home/u/proj and modelFile
        // /home/u/proj/.devcontainer/devcontainer.json give .devcontainer/devcontainer.json,
        // written with forward slashes into a copy of gitData. The context's own gitData stays as
        // it was.
        val tuned = gitData.copy(devcontainerDirectoryPath = modelFileRelativeToSources.getSystemIndependentPathString())

        BuildDevcontainerFromLocalDataWithSourcesFromGit(this, tuned, BuildDevcontainerWithSourcesFromGit.GitRepoSourcesProvider(::provideSourcesVolume), localBuildData, DEFAULT_WORK_DIR_PATH)
      }
      else {
        /**
         * When building from remote sources:
         * If there is only one file to select from, it is used directly
         * If there are multiple files to select from, the choice is made on the EDT
         */
        BuildDevcontainerFromRemoteDataWithSourcesFromGit(
          agent = this,
          gitRepoSourcesProvider = BuildDevcontainerWithSourcesFromGit.GitRepoSourcesProvider(::provideSourcesVolume),
          modelFileSelector = object : ModelFileSelector {
            // An empty list throws IllegalStateException. A single entry is returned with no UI.
            // Two or more entries switch to the EDT and run
            // CreateDevcontainerCreateBuildStrategyForSelectorClosure1x1 with the list and the
            // project.
            override suspend fun select(results: List<ModelFile>): ModelFile {
              if (results.isEmpty()) {
                error("Results for selector cannot be empty")
              }
              else if (results.size == 1) {
                return results.first()
              }
              else {
                return withContext(Dispatchers.EDT, CreateDevcontainerCreateBuildStrategyForSelectorClosure1x1(results, project))
              }
            }
          },
          gitData = gitData,
          fallbackModelFileProvider = DevcontainerTemplateModelProvider(),
          helperImageName = HelperImage.ExecuteCommandOnVolume.tag,
          containerWorkspacePath = DEFAULT_WORK_DIR_PATH
        )
      }
    }
    // Reached only when gitData is null, so the local folder must be mounted because no clone
    // source exists.
    localBuildData != null && localBuildData.mount -> { // When no git repo settings are provided, we can mount local folder to remote machine
      BuildDevcontainerFromLocalDataWithMountSources(this, localBuildData, DEFAULT_WORK_DIR_PATH)
    }
    else -> error("Cannot create DevcontainerBuildStrategy any build args is not specified")
  }
}

/**
 * Fails with IllegalStateException if remote sources are set without an SSH config, if the built
 * container reports no workspace path, or if worker deployment returns null. On success it mutates
 * remoteProjectPath, devcontainer, deployData and downloadDir on the receiver.
 */
@ApiStatus.Internal
suspend fun DockerDevcontainerDeployContext.createDevcontainerAndFinalizeContextPreparation(
  agent: DockerAgent,
  project: Project?,
): DockerHighLevelHostAccessor {
  val connection = dockerServer
  // May be null, so every print below uses a safe call.
  val printer = DockerMessagesPrinter.getMessagesPrinter(coroutineContext)
  val devcontainer = if (buildFromRemoteSources != null) {
    val config = getSshConfig(connection) ?: error("SSH configuration should be set for build from remote sources")
    DevcontainersOnSsh.build(agent, config, buildFromRemoteSources!!)
  }
  else {
    val buildStrategy = agent.createBuildStrategyFor(this, project)
    // Built from the connection configuration and used by the facade to map paths during the
    // build.
    val pathMapper = createPathMapper(connection.configuration, project)
    DevcontainerBuildingFacade.buildDevcontainer(agent, buildStrategy, pathMapper)
  }
  val remoteProjectPath = devcontainer.getWorkspacePath()
                            ?: error("Remote project path should be specified")
  // The context keeps the separator-normalized path, while the config entry below receives the
  // value exactly as getWorkspacePath returned it.
  this.remoteProjectPath = FileUtil.toSystemIndependentName(remoteProjectPath)
  this.devcontainer = devcontainer
  devcontainer.modifyConfigFile { config ->
    val params = config.connectionParams ?: emptyMap()
    // Existing parameters are kept, and with Kotlin map plus the right-hand entries win. For
    // example, {"type":"ssh","x":"1"} becomes {"type":"docker","x":"1","projectPath":...}.
    config.copy(connectionParams = params + mapOf("type" to "docker", "projectPath" to remoteProjectPath))
  }

  val dockerExecutor = DevcontainerCommandExecutor(devcontainer, connection)
  // Commands for the host checks run through the devcontainer executor, so they execute inside the
  // built container.
  val hostInfo = HostDeployInputs.WithHostInfo(dockerExecutor.wrap())
  deployData = hostInfo

  // Fixed location inside the container, used by the deploy flow as its download directory.
  downloadDir = "/.jbdevcontainer/JetBrains/RemoteDev/dist"

  printer?.printInfo(DockerGatewayBundle.message("DockerDeployDevcontainerProgressPanel.preparing.environment"))

  val hostAccessor = deployWorker() ?: error("Cannot create Dev Container")
  val dockerDeployedHostAccessor = DockerHighLevelHostAccessor(dockerExecutor, hostAccessor)
  // Replaces the host-only inputs set above, keeping hostInfo, and adds the accessor that pairs
  // the docker executor with the deployed worker.
  deployData = HostDeployInputs.WithDeployedWorker(dockerDeployedHostAccessor, hostInfo)

  printer?.printSuccess(DockerGatewayBundle.message("DockerDeployDevcontainerProgressPanel.environment.prepared"))

  return dockerDeployedHostAccessor
}

/**
 * Runs checkHostAndDeployWorker under DeployErrorProcessor's progress and error handling, using
 * the receiver context. The nullable result is turned into an error by the caller. The check flags
 * are passed positionally to DeployFlowUtil.ChecksConfig.
 */
private suspend fun DockerDevcontainerDeployContext.deployWorker(): HighLevelHostAccessor? {
  return DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling {
    DeployFlowUtil.checkHostAndDeployWorker(
      it,
      this,
      DeployFlowUtil.ChecksConfig(
        DeployFlowUtil.ChecksConfig.SoftChecks(true, true, false),
        DeployFlowUtil.ChecksConfig.HardChecks(false)
      )
    )
  }
}
