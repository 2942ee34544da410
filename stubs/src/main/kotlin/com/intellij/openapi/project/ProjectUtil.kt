// Stand-in for the IDE platform's project helpers: a project's folder is its base path.
package com.intellij.openapi.project

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

object ProjectUtil {
  @JvmStatic
  fun guessProjectDir(project: Project): VirtualFile? = project.basePath?.let { LocalFileSystem.getInstance().findFileByNioFile(Path.of(it)) }
}
