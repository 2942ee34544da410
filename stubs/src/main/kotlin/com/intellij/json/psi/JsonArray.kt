// Stand-in for the IDE platform's JSON PSI: an array and its values.
package com.intellij.json.psi

interface JsonArray : JsonValue {
  val valueList: List<JsonValue>
}
