// Stand-in for the IDE platform's ParametersListUtil: splits a command-line string into parameters
// (blanks separate, double quotes group, a backslash escapes a quote).
package com.intellij.util.execution

object ParametersListUtil {
  @JvmStatic
  fun parse(parameterString: String): List<String> {
    val result = ArrayList<String>()
    val current = StringBuilder()
    var inQuotes = false
    var hasToken = false
    var i = 0
    while (i < parameterString.length) {
      val c = parameterString[i]
      when {
        c == '\\' && i + 1 < parameterString.length && parameterString[i + 1] == '"' -> { current.append('"'); hasToken = true; i++ }
        c == '"' -> { inQuotes = !inQuotes; hasToken = true }
        c.isWhitespace() && !inQuotes -> {
          if (hasToken) result.add(current.toString())
          current.setLength(0)
          hasToken = false
        }
        else -> { current.append(c); hasToken = true }
      }
      i++
    }
    if (hasToken) result.add(current.toString())
    return result
  }

  @JvmStatic
  fun parseToArray(parameterString: String): Array<String> = parse(parameterString).toTypedArray()
}
