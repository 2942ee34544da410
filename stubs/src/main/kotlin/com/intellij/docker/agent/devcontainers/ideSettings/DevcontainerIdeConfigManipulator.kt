// Stand-in for the Docker plugin's devcontainer.json editing: adds the customizations section that names the
// IDE backend (customizations.jetbrains.backend).
package com.intellij.docker.agent.devcontainers.ideSettings

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

class DevcontainerIdeConfigManipulator(private val content: String) {
  /** The content with customizations.jetbrains.backend set to [backend] (pretty-printed JSON). */
  @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
  fun addCustomizations(backend: String): String {
    val json = Json { prettyPrint = true; allowComments = true; allowTrailingComma = true }
    val root = json.parseToJsonElement(content).jsonObject
    val customizations = root["customizations"] as? JsonObject ?: JsonObject(emptyMap())
    val jetbrains = customizations["jetbrains"] as? JsonObject ?: JsonObject(emptyMap())
    val updated = JsonObject(root + ("customizations" to JsonObject(customizations + ("jetbrains" to JsonObject(jetbrains + ("backend" to JsonPrimitive(backend)))))))
    return json.encodeToString(JsonObject.serializer(), updated)
  }
}
