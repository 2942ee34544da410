// Stand-in for the IDE platform's start-up measurer: usage statistics of a project's start, which the stand-in does
// not collect.
package com.intellij.platform.ide.diagnostic.startUpPerformanceReporter

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

object FUSProjectHotStartUpMeasurer {
  fun firstOpenedEditor(file: VirtualFile, project: Project) {}
}
