// Stand-in for the IDE platform's PathUtil: '/'-separated path strings.
package com.intellij.util

object PathUtil {
  @JvmStatic
  fun getParentPath(path: String): String {
    if (path.isEmpty()) return ""
    val end = path.trimEnd('/').lastIndexOf('/')
    return if (end < 0) "" else if (end == 0) "/" else path.substring(0, end)
  }

  @JvmStatic
  fun getFileName(path: String): String = path.trimEnd('/').substringAfterLast('/')
}
