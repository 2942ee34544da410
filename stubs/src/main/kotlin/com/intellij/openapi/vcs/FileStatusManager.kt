// Stand-in for the IDE platform's FileStatusManager and FileStatus: no version control runs here, so every file is
// unchanged and drawn in its plain color.
package com.intellij.openapi.vcs

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.awt.Color

class FileStatus private constructor(val id: String, val color: Color?) {
  companion object {
    @JvmField
    val NOT_CHANGED = FileStatus("NOT_CHANGED", null)
  }
}

class FileStatusManager private constructor() {
  fun getStatus(file: VirtualFile): FileStatus = FileStatus.NOT_CHANGED

  companion object {
    private val instance = FileStatusManager()

    @JvmStatic
    fun getInstance(project: Project): FileStatusManager = instance
  }
}
