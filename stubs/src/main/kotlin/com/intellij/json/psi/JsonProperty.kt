// Stand-in for the IDE platform's JSON PSI: a property of an object (its name element and its value, if written).
package com.intellij.json.psi

interface JsonProperty : JsonElement {
  val name: String
  val nameElement: JsonValue
  val value: JsonValue?
}
