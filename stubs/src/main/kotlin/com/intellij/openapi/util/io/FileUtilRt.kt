// Stand-in for the IDE platform's FileUtilRt: temporary files and file name extensions.
package com.intellij.openapi.util.io

import java.io.File

object FileUtilRt {
  @JvmStatic
  @JvmOverloads
  fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean = true): File =
    File.createTempFile(prefix, suffix).also { if (deleteOnExit) it.deleteOnExit() }

  @JvmStatic
  fun getNameWithoutExtension(name: String): String {
    val dot = name.lastIndexOf('.')
    return if (dot <= name.lastIndexOf('/')) name else name.substring(0, dot)
  }

  @JvmStatic
  fun getExtension(fileName: String): String = fileName.substringAfterLast('/').substringAfterLast('.', "")
}
