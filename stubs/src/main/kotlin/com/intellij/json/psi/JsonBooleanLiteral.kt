// Stand-in for the IDE platform's JSON PSI: true or false.
package com.intellij.json.psi

interface JsonBooleanLiteral : JsonLiteral {
  val value: Boolean
}
