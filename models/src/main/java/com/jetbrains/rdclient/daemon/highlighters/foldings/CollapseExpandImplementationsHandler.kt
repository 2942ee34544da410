/*
 * Sets the expanded state of each fold region marked as an implementation to myExpand, after
 * asking CodeFoldingManager to refresh the editor's regions. Unmarked regions are left alone.
 * CollapseCodeBlockHandler reads the same mark through getDefinitionMark.
 */
package com.jetbrains.rdclient.daemon.highlighters.foldings

import com.intellij.codeInsight.CodeInsightActionHandler
import com.intellij.codeInsight.folding.CodeFoldingManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/**
 * Action handler for collapsing/expanding all implementations.
 */
class CollapseExpandImplementationsHandler(private val myExpand: Boolean) : CodeInsightActionHandler {
  companion object {
    fun setDefinitionMark(region: FoldRegion, value: Boolean) {
      region.putUserData(IMPLEMENTATION_MARK, value)
    }

    /**
     * Returns null when no mark was stored, and callers treat that as not marked.
     */
    fun getDefinitionMark(region: FoldRegion): Boolean? {
      return region.getUserData(IMPLEMENTATION_MARK)
    }

    private fun applyExpandStateToImplementations(
      foldRegions: Array<FoldRegion>,
      handler: CollapseExpandImplementationsHandler
    ) {
      for (foldRegion in foldRegions) {
        if (foldRegion.getUserData(IMPLEMENTATION_MARK) == true) {
          foldRegion.isExpanded = handler.myExpand
        }
      }
    }

    private val IMPLEMENTATION_MARK = Key.create<Boolean>("explicit.fold.region.implementation.mark")
  }

  override fun invoke(project: Project, editor: Editor, psiFile: PsiFile) {
    // The refresh runs before the region array is read, so the array reflects the updated folding.
    CodeFoldingManager.getInstance(project).updateFoldRegions(editor)

    val foldingModel = editor.foldingModel
    val foldRegions = foldingModel.allFoldRegions

    // All marked regions change within one batch folding operation.
    foldingModel.runBatchFoldingOperation(Runnable { applyExpandStateToImplementations(foldRegions, this) })
  }

  override fun getElementToMakeWritable(currentFile: PsiFile): PsiElement? = null
}
