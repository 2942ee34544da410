// Stand-in for the IDE platform's MarkupEditorFilter and its factory: which editors show a highlighter.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind

fun interface MarkupEditorFilter {
  fun avaliableIn(editor: Editor): Boolean

  companion object {
    @JvmField
    val EMPTY = MarkupEditorFilter { true }
  }
}

object MarkupEditorFilterFactory {
  @JvmStatic
  fun createIsNotDiffFilter(): MarkupEditorFilter = MarkupEditorFilter { it.editorKind != EditorKind.DIFF }
}
