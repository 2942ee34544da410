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

  @JvmStatic
  fun toSystemIndependentName(path: String): String = path.replace('\\', '/')

  /** The jar or classes folder that [aClass] is loaded from. */
  @JvmStatic
  fun getJarPathForClass(aClass: Class<*>): String =
    java.nio.file.Path.of(aClass.protectionDomain.codeSource.location.toURI()).toString()
}
