// Stand-in for the IDE platform's URLUtil: splits a jar URL (jar:file:/x.jar!/entry) into the jar's path and
// the entry's.
package com.intellij.util.io

object URLUtil {
  const val JAR_SEPARATOR: String = "!/"

  @JvmStatic
  fun splitJarUrl(url: String): Pair<String, String>? {
    val pivot = url.indexOf(JAR_SEPARATOR)
    if (pivot < 0) return null
    var jarPath = url.substring(0, pivot)
    jarPath = jarPath.removePrefix("jar:").removePrefix("file:")
    return jarPath to url.substring(pivot + JAR_SEPARATOR.length)
  }
}
