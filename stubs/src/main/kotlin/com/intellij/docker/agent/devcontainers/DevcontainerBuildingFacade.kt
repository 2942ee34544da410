// Stand-in for the Docker plugin's dev container build: reads the devcontainer.json that the build strategy
// names, gets its image (pulled, or built from its Dockerfile), and creates and starts a container of the
// stand-in engine with the sources at the workspace folder (a mounted local folder, or a volume that the
// strategy clones the git repository into) and the volume of cached IDE backends at the backends folder.
// The container's config file keeps the devcontainer.json with the workspace folder and a port of this
// machine published for the IDE backend; a clone's git data gives the container user's global git config.
package com.intellij.docker.agent.devcontainers

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentPathMapper
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromLocalDataWithMountSources
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromLocalDataWithSourcesFromGit
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromRemoteDataWithSourcesFromGit
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerWithSourcesFromGit
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import kotlin.io.path.name

object DevcontainerBuildingFacade {
  /** The IDE backends folder of a dev container: XDG_CACHE_HOME is /.jbdevcontainer, the cached backends volume is mounted here. */
  const val BACKENDS_DIR: String = "/.jbdevcontainer/JetBrains/RemoteDev/dist"

  @JvmStatic
  suspend fun buildDevcontainer(agent: DockerAgent, strategy: DevcontainerBuildStrategy, pathMapper: DockerAgentPathMapper): Devcontainer {
    val printer = DockerMessagesPrinter.getMessagesPrinter(currentCoroutineContext())
    val labels = mutableMapOf<String, String>()
    val sourcesMount: DockerAgent.Mount
    val modelFile: Path
    val sourcesName: String
    if (strategy is BuildDevcontainerWithSourcesFromGit) {
      val gitData = strategy.gitData
      labels[Devcontainer.GIT_DATA_LABEL] = Json.encodeToString(GitDataLabel.serializer(),
                                                                GitDataLabel(gitData.url, gitData.branch, gitData.modelPath, gitData.gitConfig))
      sourcesName = gitData.url.trimEnd('/').substringAfterLast('/').substringAfterLast(':').removeSuffix(".git").ifEmpty { "project" }
      printer?.printInfo("Cloning ${gitData.url} (${gitData.branch})")
      val volume = strategy.gitRepoSourcesProvider.provide("devcontainer-sources-" + UUID.randomUUID().toString().take(8))
                   ?: error("The repository ${gitData.url} was not cloned")
      sourcesMount = DockerAgent.Mount(volume.name, "", "volume")
      modelFile = when (strategy) {
        is BuildDevcontainerFromLocalDataWithSourcesFromGit -> strategy.localBuildData.modelFile
        is BuildDevcontainerFromRemoteDataWithSourcesFromGit -> findModelFile(strategy, volume.dataDir)
        else -> error("Unknown build strategy $strategy")
      }
    }
    else {
      val localBuildData = (strategy as BuildDevcontainerFromLocalDataWithMountSources).localBuildData
      labels[Devcontainer.LOCAL_BUILD_DATA_LABEL] = Json.encodeToString(
        LocalBuildDataLabel.serializer(),
        LocalBuildDataLabel(localBuildData.modelFile.toString(), localBuildData.sourcesDir.toString(), localBuildData.mount))
      sourcesName = localBuildData.sourcesDir.name
      sourcesMount = DockerAgent.Mount(pathMapper.mapPath(localBuildData.sourcesDir.toString()), "", "bind")
      modelFile = localBuildData.modelFile
    }

    printer?.printInfo("Reading $modelFile")
    val model = withContext(Dispatchers.IO) { DevcontainerJsonModel.fromString(Files.readString(modelFile)) }
    val dockerfile = model.build?.dockerfile ?: model.dockerFile
    val image = when {
      model.image != null -> {
        printer?.printInfo("Pulling image ${model.image}")
        agent.pullImage(model.image)
      }
      dockerfile != null -> {
        printer?.printInfo("Building image from $dockerfile")
        agent.buildImage(modelFile.parent.resolve(dockerfile), "devcontainer-" + sourcesName.lowercase())
      }
      else -> error("$modelFile names neither an image nor a Dockerfile")
    }

    val workspaceFolder = model.workspaceFolder ?: (strategy.containerWorkspacePath.trimEnd('/') + "/" + sourcesName)
    val sharedVolume = DevcontainersSharedVolume.getOrCreateSharedVolume(agent)
    val container = agent.createContainer(
      image, model.name,
      listOf(sourcesMount.copy(target = workspaceFolder), DockerAgent.Mount(sharedVolume.volume.name, BACKENDS_DIR, "volume")),
      labels, model.containerEnv.orEmpty() + mapOf("XDG_CACHE_HOME" to "/.jbdevcontainer"), model.remoteUser ?: "root")
    val devcontainer = Devcontainer.asDevcontainer(container)
    val backendPort = ServerSocket(0).use { it.localPort }
    withContext(Dispatchers.IO) {
      Files.writeString(devcontainer.configFile, model.copy(workspaceFolder = workspaceFolder, connectionParams = emptyMap(),
                                                            backendPort = backendPort).toJsonString())
    }
    printer?.printInfo("Container ${container.presentableName} created")
    // The user's global git config that the git data carries becomes the container user's global git config
    (strategy as? BuildDevcontainerWithSourcesFromGit)?.gitData?.gitConfig.orEmpty().forEach { (key, value) ->
      withContext(Dispatchers.IO) { container.startProcess(listOf("git", "config", "--global", key, value)).waitFor() }
    }

    commandLine(model.postCreateCommand)?.let { command ->
      printer?.printInfo("Running postCreateCommand: ${command.joinToString(" ")}")
      val process = container.startProcess(command, workDir = workspaceFolder, mergeStderrIntoStdout = true)
      val output = withContext(Dispatchers.IO) { process.inputStream.readAllBytes().toString(Charsets.UTF_8).also { process.waitFor() } }
      output.lines().filter { it.isNotBlank() }.forEach { printer?.printInfo(it) }
      if (process.exitValue() != 0) error("postCreateCommand failed with exit code ${process.exitValue()}")
    }
    return devcontainer
  }

  private suspend fun findModelFile(strategy: BuildDevcontainerFromRemoteDataWithSourcesFromGit, sources: Path): Path {
    strategy.gitData.modelPath?.let { return sources.resolve(it) }
    val found = withContext(Dispatchers.IO) {
      val nested = sources.resolve(".devcontainer").takeIf { Files.isDirectory(it) }?.let { dir ->
        Files.list(dir).use { list -> list.filter { Files.isDirectory(it) }.map { it.resolve("devcontainer.json") }.toList() }
      }.orEmpty()
      (listOf(sources.resolve(".devcontainer/devcontainer.json"), sources.resolve(".devcontainer.json")) + nested.sorted()).filter { Files.isRegularFile(it) }
    }
    if (found.isEmpty()) return strategy.fallbackModelFileProvider.createTemplateDirectories(sources)
    val selected = strategy.modelFileSelector.select(found.map { BuildDevcontainerFromRemoteDataWithSourcesFromGit.ModelFile(sources.relativize(it).toString()) })
    return sources.resolve(selected.remotePath)
  }

  private fun commandLine(command: kotlinx.serialization.json.JsonElement?): List<String>? = when (command) {
    is JsonPrimitive -> command.contentOrNull?.let { listOf("sh", "-c", it) }
    is JsonArray -> command.map { (it as JsonPrimitive).content }
    else -> null
  }
}
