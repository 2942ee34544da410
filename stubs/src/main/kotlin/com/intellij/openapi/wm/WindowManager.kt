// Stand-in for the IDE platform's WindowManager: the frames of the open projects and their status bars. The launcher
// opens no project frame, so no project has a status bar here.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface StatusBar

class WindowManager private constructor() {
  /** The status bar of the project's frame, null where the project has no frame. */
  fun getStatusBar(project: Project): StatusBar? = null

  companion object {
    private val INSTANCE = WindowManager()

    @JvmStatic
    fun getInstance(): WindowManager = INSTANCE
  }
}
