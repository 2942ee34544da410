// Stand-in for the IDE platform's JSON PSI: a string literal, the value unquoted and unescaped.
package com.intellij.json.psi

interface JsonStringLiteral : JsonLiteral {
  val value: String

  /** Whether this string is the name of its property. */
  val isPropertyName: Boolean
}
