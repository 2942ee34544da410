/*
 * Works out how one navigation result row is coloured: a background for the row, a text tint taken
 * from the file's VCS status, and whether the file has reported problems. The project services
 * that look at the file run only when the caller allows file-system access and passes a file.
 * Otherwise the result keeps the defaults: no tint, no problem flag and the fallback background.
 */
package com.jetbrains.rdclient.gotoType

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.FileStatusManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.newvfs.VfsPresentationUtil
import com.intellij.problems.WolfTheProblemSolver
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import java.awt.Color

data class ProtocolNavigationItemRendererData(val scopeColor: Color?, val textTint: Color?, val isProblemFile: Boolean) {

  companion object {
    /**
     * Must be called off the UI thread, since it may query the problem solver, file status and
     * file background services.
     */
    @RequiresBackgroundThread
    fun calculateRenderData(virtualFile: VirtualFile?, shouldAccessVfsWhenPresentingItems: Boolean,
                            project: Project, background: Color? = null): ProtocolNavigationItemRendererData {
      var textTint: Color? = null
      var isProblemFile = false
      // An explicitly passed background wins over the theme default. The default comes from the
      // popup colour key under the new UI and from the list colour key otherwise.
      var scopeColor = background ?: if (ExperimentalUI.isNewUI()) JBColor.namedColor("Popup.background") else JBColor.namedColor("List.background")

      if (shouldAccessVfsWhenPresentingItems && virtualFile != null) {
        val problemSolver = WolfTheProblemSolver.getInstance(project)
        isProblemFile = problemSolver.isProblemFile(virtualFile)
        val status = FileStatusManager.getInstance(project).getStatus(virtualFile)
        textTint = status.color
        val backgroundColor = VfsPresentationUtil.getFileBackgroundColor(project, virtualFile)
        // A background reported for the file replaces the scope colour, even one passed in by the
        // caller; a null from the lookup keeps the earlier value.
        if (backgroundColor != null) {
          scopeColor = backgroundColor
        }
      }
      return ProtocolNavigationItemRendererData(scopeColor, textTint, isProblemFile)
    }
  }
}
