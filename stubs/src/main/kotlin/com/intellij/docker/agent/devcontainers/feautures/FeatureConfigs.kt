// Stand-in for the Docker plugin's feature lookup: the features a devcontainer.json can name (the features that the
// stand-in ships, resource remotedev/standin/devcontainers/features, the registry's index being outside this
// machine, and the local features next to the devcontainer.json) and a feature's devcontainer-feature.json.
package com.intellij.docker.agent.devcontainers.feautures

import com.intellij.docker.agent.devcontainers.model.DevcontainerFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name

private const val FEATURES_ROOT = "/remotedev/standin/devcontainers/features"
private const val FEATURES_REGISTRY = "standin.registry/features"
private const val FEATURE_FILE = "devcontainer-feature.json"

suspend fun getFeatureReferences(contextPath: Path): List<DevcontainerResource.Ref> = withContext(Dispatchers.IO) {
  val shipped = shippedText("index.txt")!!.lines().filter { it.isNotBlank() }.map { DevcontainerResource.Ref("$FEATURES_REGISTRY/$it:1") }
  val local = if (contextPath.isDirectory()) contextPath.listDirectoryEntries().filter { Files.exists(it.resolve(FEATURE_FILE)) }
    .map { DevcontainerResource.Ref("./" + it.name) } else emptyList()
  shipped + local
}

/** The config of a feature as devcontainer.json names it; null when there is no such feature. */
suspend fun getFeatureConfig(contextPath: Path, featureId: String): DevcontainerFeature.FeatureConfig? = withContext(Dispatchers.IO) {
  val text = when {
    featureId.startsWith("./") || featureId.startsWith("../") ->
      contextPath.resolve(featureId).resolve(FEATURE_FILE).takeIf { Files.exists(it) }?.let { Files.readString(it) }
    featureId.startsWith("$FEATURES_REGISTRY/") ->
      shippedText(DevcontainerResource.Ref(featureId).dependencyId.substringAfterLast('/') + "/" + FEATURE_FILE)
    else -> null
  } ?: return@withContext null
  val json = Json.parseToJsonElement(text).jsonObject
  fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.content
  val options = (json["options"] as? JsonObject)?.mapValues { (_, value) ->
    val option = value.jsonObject
    DevcontainerFeature.Option(option.string("type") ?: "string", option.string("default"),
                               (option["proposals"] as? JsonArray)?.map { it.jsonPrimitive.content }, option.string("description"))
  }
  DevcontainerFeature.FeatureConfig(json.string("id") ?: featureId, json.string("name"), json.string("description"), options)
}

private fun shippedText(path: String): String? =
  DevcontainerResource::class.java.getResourceAsStream("$FEATURES_ROOT/$path")?.readAllBytes()?.toString(Charsets.UTF_8)
