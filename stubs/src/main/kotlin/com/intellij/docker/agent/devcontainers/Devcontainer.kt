// Stand-in for the Docker plugin's dev container: a container of the stand-in engine with its
// devcontainer.json config (config.json in the container's folder, with the connection parameters).
package com.intellij.docker.agent.devcontainers

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.nio.file.Files
import java.nio.file.Path

class Devcontainer private constructor(val agentContainer: DockerAgentContainer) {
  val agent: DockerAgent get() = agentContainer.agent

  internal val configFile: Path get() = agentContainer.root.parent.resolve("config.json")

  fun stop() = agentContainer.stop()

  override fun toString(): String = "Devcontainer(${agentContainer.containerId})"

  companion object {
    const val GIT_DATA_LABEL: String = "dev.containers.git.data"
    const val LOCAL_BUILD_DATA_LABEL: String = "dev.containers.local.build.data"

    @JvmStatic
    fun asDevcontainer(container: DockerAgentContainer): Devcontainer = Devcontainer(container)
  }
}

suspend fun readConfig(devcontainer: Devcontainer): DevcontainerJsonModel = withContext(Dispatchers.IO) {
  DevcontainerJsonModel.fromString(Files.readString(devcontainer.configFile))
}

suspend fun Devcontainer.modifyConfigFile(modify: (DevcontainerJsonModel) -> DevcontainerJsonModel) {
  val config = modify(readConfig(this))
  withContext(Dispatchers.IO) { Files.writeString(configFile, config.toJsonString()) }
}

@JvmName("getConnectionParamsOf")
suspend fun getConnectionParams(devcontainer: Devcontainer): Map<String, String>? = readConfig(devcontainer).connectionParams

suspend fun Devcontainer.getConnectionParams(): Map<String, String>? = readConfig(this).connectionParams

fun Devcontainer.currentDynamicModel(): DevcontainerJsonModel? =
  configFile.takeIf { Files.exists(it) }?.let { DevcontainerJsonModel.fromString(Files.readString(it)) }

fun Devcontainer.getPresentableName(): String? = currentDynamicModel()?.name ?: agentContainer.presentableName

fun Devcontainer.getWorkspacePath(): String? = currentDynamicModel()?.workspaceFolder

/** The port published for the IDE backend when the container was built, if any. */
fun Devcontainer.getBackendPort(): Int? = currentDynamicModel()?.backendPort

/** The port of this machine where the container's backend port is reached (the engine shares the host's network). */
suspend fun waitForHostPort(devcontainer: Devcontainer): Int? = devcontainer.getBackendPort()

/** The ports that the devcontainer.json forwards (forwardPorts: numbers, or "host:port" strings). */
fun Devcontainer.getForwardedPorts(): List<Pair<String?, Int>> = currentDynamicModel()?.forwardPorts.orEmpty().mapNotNull { port ->
  port.jsonPrimitive.intOrNull?.let { null to it }
  ?: port.jsonPrimitive.content.split(':').takeIf { it.size == 2 }?.let { (host, number) -> number.toIntOrNull()?.let { host to it } }
}

/** The dev containers of the agent's engine (containers built by DevcontainerBuildingFacade). */
fun DockerAgent.getDevcontainers(): List<Devcontainer> =
  listContainers().filter { Files.exists(it.root.parent.resolve("config.json")) }.map { Devcontainer.asDevcontainer(it) }

/** Whether the container stops when its last connection closes (shutdownAction other than "none"). */
suspend fun shouldStopAfterShutdown(devcontainer: Devcontainer): Boolean = readConfig(devcontainer).shutdownAction != "none"

val Devcontainer.gitData: DevcontainerBuildStrategy.GitData?
  get() = agentContainer.labels[Devcontainer.GIT_DATA_LABEL]?.let { Json.decodeFromString(GitDataLabel.serializer(), it) }
    ?.let { DevcontainerBuildStrategy.GitData(it.url, it.branch, it.modelPath, it.gitConfig) }

val Devcontainer.localBuildData: DevcontainerBuildStrategy.LocalBuildData?
  get() = agentContainer.labels[Devcontainer.LOCAL_BUILD_DATA_LABEL]?.let { Json.decodeFromString(LocalBuildDataLabel.serializer(), it) }
    ?.let { DevcontainerBuildStrategy.LocalBuildData(Path.of(it.modelFile), Path.of(it.sourcesDir), it.mount) }

@kotlinx.serialization.Serializable
internal data class GitDataLabel(val url: String, val branch: String, val modelPath: String?, val gitConfig: Map<String, String> = emptyMap())

@kotlinx.serialization.Serializable
internal data class LocalBuildDataLabel(val modelFile: String, val sourcesDir: String, val mount: Boolean)
