// Stand-in for the IDE platform's Platform: the command-line conventions of Windows or Unix.
package com.intellij.execution

import com.intellij.openapi.util.SystemInfo

enum class Platform {
  /**
   * The constants carry no separator characters here, unlike the platform's enum.
   */
  WINDOWS, UNIX;

  companion object {
    @JvmStatic
    fun current(): Platform = if (SystemInfo.isWindows) WINDOWS else UNIX
  }
}
