// Stand-in for the IDE platform's file opening: the stand-in has no editor, so the file is shown by the
// desktop (BrowserUtil); the last opened file is kept for tests.
package com.intellij.ide.actions

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

object OpenFileAction {
  @Volatile
  var lastOpened: VirtualFile? = null
    private set

  @JvmStatic
  fun openFile(file: VirtualFile, project: Project) {
    lastOpened = file
    BrowserUtil.browse(file.toNioPath().toUri().toString())
  }
}
