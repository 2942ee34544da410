// Stand-in for the IDE platform's JSON PSI: an object and its properties.
package com.intellij.json.psi

interface JsonObject : JsonValue {
  val propertyList: List<JsonProperty>

  fun findProperty(name: String): JsonProperty? = propertyList.firstOrNull { it.name == name }
}
