/*
 * Registers a catch-all project opener that refuses every project. It accepts any file, then shows
 * an error dialog and returns null, so nothing is opened.
 */
package com.jetbrains.gateway.projects

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.projectImport.ProjectOpenProcessor
import com.intellij.util.getApplication
import com.jetbrains.gateway.GatewayBundle

class GatewayProjectOpenProcessor : ProjectOpenProcessor() {
  override fun getName(): String = ""

  override fun canOpenProject(file: VirtualFile): Boolean = true

  override fun isStrongProjectInfoHolder(): Boolean = true

  override fun doOpenProject(virtualFile: VirtualFile, projectToClose: Project?, forceOpenInNewFrame: Boolean): Project? {
    // fallback processor: accepts any project only to show an error message instead of opening it
    getApplication().invokeAndWait {
      Messages.showErrorDialog(
        projectToClose,
        GatewayBundle.message("project.open.processor.error.message"),
        GatewayBundle.message("project.open.processor.error.title")
      )
    }

    return null
  }
}
