// Stand-in for the Docker plugin's index of the community's features and templates. The index is a service
// outside this machine; the stand-in offers the collection it ships (resource
// remotedev/standin/devcontainers/templates, one folder per template with its devcontainer-template.json).
package com.intellij.docker.agent.devcontainers.feautures

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class CommunityFeatureCollections private constructor() {
  class Collection(val name: String, val templates: List<TemplateData>)

  val collections: List<Collection> by lazy {
    val ids = CommunityFeatureCollections::class.java.getResourceAsStream("$ROOT/index.txt")!!.bufferedReader().readLines().filter { it.isNotBlank() }
    listOf(Collection("Stand-in templates", ids.map { readTemplate(it) }))
  }

  private fun readTemplate(id: String): TemplateData {
    val text = CommunityFeatureCollections::class.java.getResourceAsStream("$ROOT/$id/devcontainer-template.json")!!.readAllBytes().toString(Charsets.UTF_8)
    val json = Json.parseToJsonElement(text).jsonObject
    fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.content
    fun JsonObject.strings(key: String) = (this[key] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
    val options = (json["options"] as? JsonObject).orEmpty().map { (optionId, value) ->
      val option = value.jsonObject
      TemplateOption(optionId, option.string("type") ?: "string", option.string("description"), option.string("default"),
                     option.strings("enum"), option.strings("proposals"))
    }
    return TemplateData("$REGISTRY/${json.string("id")}", json.string("name") ?: id, json.string("description"), json.string("publisher"),
                        json.string("documentationURL"), options)
  }

  companion object {
    internal const val ROOT = "/remotedev/standin/devcontainers/templates"
    internal const val REGISTRY = "standin.registry/templates"
    private val theInstance by lazy { CommunityFeatureCollections() }

    @JvmStatic
    fun getInstance(): CommunityFeatureCollections = theInstance
  }
}
