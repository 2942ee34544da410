// Stand-in for the IDE platform's CollectZippedLogsAction: packs the log folder into a zip file.
package com.intellij.ide.actions

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.util.io.Compressor
import java.nio.file.Files
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Date

object CollectZippedLogsAction {
  @JvmStatic
  @JvmOverloads
  fun packLogs(project: Project?, progress: (String) -> Unit = {}): Path {
    val logDir = PathManager.getLogDir()
    val zip = Files.createTempFile("logs-" + SimpleDateFormat("yyyyMMdd-HHmmss").format(Date()), ".zip")
    Compressor.Zip(zip).use {
      if (Files.isDirectory(logDir)) {
        progress(logDir.toString())
        it.addDirectory(logDir.toFile())
      }
    }
    return zip
  }
}
