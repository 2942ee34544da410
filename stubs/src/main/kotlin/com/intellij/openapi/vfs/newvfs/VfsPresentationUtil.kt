// Stand-in for the IDE platform's VfsPresentationUtil: no file colors (scopes) are configured here, so a file has no
// background color of its own.
package com.intellij.openapi.vfs.newvfs

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.awt.Color

object VfsPresentationUtil {
  @JvmStatic
  fun getFileBackgroundColor(project: Project, file: VirtualFile): Color? = null
}
