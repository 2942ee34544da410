// Stand-in for the IDE platform's CodeFoldingManager: brings an editor's fold regions up to date. The stand-in has no
// language folding builders, so an editor's regions are those that its markup adds.
package com.intellij.codeInsight.folding

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

open class CodeFoldingManager {
  open fun updateFoldRegions(editor: Editor) {}

  companion object {
    private val INSTANCE = com.intellij.codeInsight.folding.impl.CodeFoldingManagerImpl()

    /**
     * Shared; the platform's is per-project.
     */
    @JvmStatic
    fun getInstance(project: Project?): CodeFoldingManager = INSTANCE
  }
}
