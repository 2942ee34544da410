// Stand-in for the IDE platform's log set-up: where idea.log is written.
package com.intellij.idea

import com.intellij.openapi.application.PathManager
import java.nio.file.Path

object LoggerFactory {
  @JvmStatic
  fun getLogFilePath(): Path = PathManager.getLogDir().resolve("idea.log")
}
