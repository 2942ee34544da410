// Stand-in for the IDE platform's ProjectOpenProcessor (extension com.intellij.projectOpenProcessor): a way to
// open a folder or file as a project.
package com.intellij.projectImport

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class ProjectOpenProcessor {
  abstract fun getName(): String

  abstract fun canOpenProject(file: VirtualFile): Boolean

  open fun isStrongProjectInfoHolder(): Boolean = false

  open fun doOpenProject(virtualFile: VirtualFile, projectToClose: Project?, forceOpenInNewFrame: Boolean): Project? = null

  companion object {
    @JvmField
    val EXTENSION_POINT_NAME: ExtensionPointName<ProjectOpenProcessor> = ExtensionPointName("com.intellij.projectOpenProcessor")
  }
}
