// Stand-in for the IDE platform's PATH lookup.
package com.intellij.execution.configurations

import java.io.File

object PathEnvironmentVariableUtil {
  /** The first executable file of that name in a folder of PATH. */
  @JvmStatic
  fun findInPath(fileBaseName: String): File? =
    (System.getenv("PATH") ?: "").split(File.pathSeparator).filter { it.isNotEmpty() }.map { File(it, fileBaseName) }
      .firstOrNull { it.isFile && it.canExecute() }
}
