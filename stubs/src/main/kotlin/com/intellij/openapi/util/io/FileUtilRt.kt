// Stand-in for the IDE platform's FileUtilRt: temporary files.
package com.intellij.openapi.util.io

import java.io.File

object FileUtilRt {
  @JvmStatic
  @JvmOverloads
  fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean = true): File =
    File.createTempFile(prefix, suffix).also { if (deleteOnExit) it.deleteOnExit() }
}
