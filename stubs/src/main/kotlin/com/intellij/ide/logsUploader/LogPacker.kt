// Stand-in for the IDE platform's LogPacker: the log folder packed into a zip (as CollectZippedLogsAction).
package com.intellij.ide.logsUploader

import com.intellij.ide.actions.CollectZippedLogsAction
import com.intellij.openapi.project.Project
import java.nio.file.Path

object LogPacker {
  @JvmStatic
  suspend fun packLogs(project: Project?): Path = CollectZippedLogsAction.packLogs(project)
}
