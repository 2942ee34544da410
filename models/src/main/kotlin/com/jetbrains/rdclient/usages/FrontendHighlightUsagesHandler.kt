package com.jetbrains.rdclient.usages

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.colors.EditorColors
import com.intellij.openapi.editor.markup.HighlighterTargetArea
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

/**
 * Highlights the read and write usages the backend found in an editor, replacing the usages it highlighted there
 * before.
 */
class FrontendHighlightUsagesHandler(
  private val readUsages: List<TextRange>,
  private val writeUsages: List<TextRange>,
  private val editor: Editor,
  private val file: PsiFile,
) {
  fun highlightUsages() {
    val markupModel = editor.markupModel
    // Removes what an earlier call stored for this editor, so repeated calls never stack
    // highlighters.
    editor.getUserData(HIGHLIGHTERS_KEY)?.forEach { markupModel.removeHighlighter(it) }
    // Read usages are added first, then write usages; overlapping ranges get both highlighters.
    val highlighters = readUsages.map {
      markupModel.addRangeHighlighter(EditorColors.SEARCH_RESULT_ATTRIBUTES, it.startOffset, it.endOffset, USAGES_LAYER, HighlighterTargetArea.EXACT_RANGE)
    } + writeUsages.map {
      markupModel.addRangeHighlighter(EditorColors.WRITE_SEARCH_RESULT_ATTRIBUTES, it.startOffset, it.endOffset, USAGES_LAYER, HighlighterTargetArea.EXACT_RANGE)
    }
    // Stored on the editor, so the next call can find and remove these highlighters.
    editor.putUserData(HIGHLIGHTERS_KEY, highlighters)
  }

  private companion object {
    val HIGHLIGHTERS_KEY = Key.create<List<RangeHighlighter>>("FrontendHighlightUsagesHandler.highlighters")

    /** Below the selection, as the platform draws usages. */
    const val USAGES_LAYER = 5999
  }
}
