// Stand-in for the IDE platform's JSON PSI: a number literal.
package com.intellij.json.psi

interface JsonNumberLiteral : JsonLiteral {
  val value: Double
}
