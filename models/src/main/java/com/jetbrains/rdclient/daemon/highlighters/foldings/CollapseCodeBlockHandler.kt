/*
 * Implements the collapse-block action. Inside one batch folding operation it finds the innermost
 * expanded fold region around the caret that carries a code-block or implementation mark. It
 * collapses that region and then moves the caret to the region's end.
 */
package com.jetbrains.rdclient.daemon.highlighters.foldings

import com.intellij.codeInsight.folding.CollapseBlockHandler
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.editor.FoldingModel
import com.intellij.openapi.editor.ex.FoldingModelEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiFile
import kotlin.jvm.internal.Ref

class CollapseCodeBlockHandler : CollapseBlockHandler {
  companion object {
    fun setCodeBlockMark(region: FoldRegion, value: Boolean) {
      region.putUserData(CODE_BLOCK_MARK, value)
    }

    private fun collapseRegionAtCaret(editor: Editor, foldingModel: FoldingModel, newCaretPosition: Ref.IntRef) {
      val caretModel = editor.caretModel

      val foldingModelEx = foldingModel as FoldingModelEx
      val caretOffset = caretModel.offset
      var innermostFoldRegion: FoldRegion? = null
      for (foldRegion in foldingModelEx.allFoldRegions) {
        if (foldRegion.isExpanded && foldRegion.startOffset <= caretOffset && foldRegion.endOffset >= caretOffset) {
          // Regions whose marks are absent or false are skipped, so unmarked folds are never
          // collapsed here.
          if (foldRegion.getUserData(CODE_BLOCK_MARK) != true &&
              CollapseExpandImplementationsHandler.getDefinitionMark(foldRegion) != true)
            continue
          // A region replaces the current pick only when it lies within it. For example, with
          // regions 10..100 and 20..50 around caret 30, 20..50 is chosen in either order.
          if (innermostFoldRegion == null
              || innermostFoldRegion.startOffset <= foldRegion.startOffset && innermostFoldRegion.endOffset >= foldRegion.endOffset) {
            innermostFoldRegion = foldRegion
          }
        }
      }
      if (innermostFoldRegion != null) {
        innermostFoldRegion.isExpanded = false
        newCaretPosition.element = innermostFoldRegion.endOffset
      }
    }

    private val CODE_BLOCK_MARK = Key.create<Boolean>("explicit.fold.region.codeblock.mark")
  }

  override fun invoke(project: Project, editor: Editor, file: PsiFile) {
    val newCaretPosition = Ref.IntRef()
    // -1 means nothing was collapsed, so the caret moves only if the search records a real offset.
    newCaretPosition.element = -1
    val foldingModel = editor.foldingModel
    foldingModel.runBatchFoldingOperation { collapseRegionAtCaret(editor, foldingModel, newCaretPosition) }
    if (newCaretPosition.element >= 0) {
      editor.caretModel.moveToOffset(newCaretPosition.element)
    }
  }
}
