// Stand-in for the Docker plugin's devcontainer.json model: the members of the Dev Containers
// specification that the project reads, parsed from JSON with comments (JSONC). The same model is
// the config file that the stand-in keeps with each dev container, with its connection parameters.
package com.intellij.docker.agent.devcontainers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

@Serializable
data class DevcontainerJsonModel(
  val name: String? = null,
  val image: String? = null,
  val build: Build? = null,
  val dockerFile: String? = null,
  val workspaceFolder: String? = null,
  val workspaceMount: String? = null,
  val forwardPorts: List<JsonElement>? = null,
  val containerEnv: Map<String, String>? = null,
  val remoteUser: String? = null,
  val shutdownAction: String? = null,
  val postCreateCommand: JsonElement? = null,
  val postStartCommand: JsonElement? = null,
  val features: Map<String, JsonElement>? = null,
  val customizations: Customizations? = null,
  /** Kept by the stand-in in the container's config file: how to reconnect to the container. */
  val connectionParams: Map<String, String>? = null,
  /** Kept by the stand-in in the container's config file: the port published for the IDE backend. */
  val backendPort: Int? = null,
) {
  @Serializable
  data class Build(val dockerfile: String? = null, val context: String? = null, val args: Map<String, String>? = null)

  @Serializable
  data class Customizations(val jetbrains: JetBrains? = null)

  @Serializable
  data class JetBrains(val plugins: List<String>? = null, val settings: Map<String, String>? = null, val backend: String? = null)

  fun toJsonString(): String = json.encodeToString(serializer(), this)

  companion object {
    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json {
      ignoreUnknownKeys = true
      allowComments = true
      allowTrailingComma = true
      isLenient = true
      prettyPrint = true
      explicitNulls = false
    }

    /** Parses devcontainer.json text; malformed text throws an IllegalArgumentException that names the place. */
    @JvmStatic
    fun fromString(text: String): DevcontainerJsonModel = json.decodeFromString(serializer(), text)
  }
}
