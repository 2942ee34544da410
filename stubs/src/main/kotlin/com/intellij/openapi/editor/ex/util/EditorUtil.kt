// Stand-in for the IDE platform's EditorUtil: the editor font, a monospaced font of the label font's size, and
// measures of an editor's text.
package com.intellij.openapi.editor.ex.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.util.ui.JBFont
import java.awt.Font

object EditorUtil {
  /**
   * The platform takes the editor font from the color scheme; this stub uses plain monospaced at
   * the label font's size.
   */
  private val font by lazy { Font(Font.MONOSPACED, Font.PLAIN, JBFont.label().size) }

  @JvmStatic
  fun getEditorFont(): Font = font

  /** The start of the offset's line, moved back to the start of a collapsed fold region the line starts in. */
  @JvmStatic
  fun getNotFoldedLineStartOffset(editor: Editor, offset: Int): Int {
    val document = editor.document
    var start = document.getLineStartOffset(document.getLineNumber(offset))
    while (true) {
      val fold = editor.foldingModel.allFoldRegions.firstOrNull { !it.isExpanded && it.startOffset < start && start <= it.endOffset } ?: return start
      start = document.getLineStartOffset(document.getLineNumber(fold.startOffset))
    }
  }

  /** The end of the offset's line, moved on to the end of a collapsed fold region the line ends in. */
  @JvmStatic
  fun getNotFoldedLineEndOffset(editor: Editor, offset: Int): Int {
    val document = editor.document
    var end = document.getLineEndOffset(document.getLineNumber(offset))
    while (true) {
      val fold = editor.foldingModel.allFoldRegions.firstOrNull { !it.isExpanded && it.startOffset <= end && end < it.endOffset } ?: return end
      end = document.getLineEndOffset(document.getLineNumber(fold.endOffset))
    }
  }

  /** Runs [action] once the editor's viewport has its size; the stand-in's viewport has it at once. */
  @JvmStatic
  fun runWhenViewportReady(editor: EditorEx, action: Runnable) {
    action.run()
  }

  /** Whether breakpoints are shown on the line numbers (an option of the new UI, off here). */
  @JvmStatic
  fun isBreakPointsOnLineNumbers(): Boolean = false

  /** The width of a space in the editor's font of the given style (Font.PLAIN, Font.BOLD, ...). */
  @JvmStatic
  fun getSpaceWidth(fontType: Int, editor: Editor): Int {
    val component = editor.contentComponent
    return maxOf(1, component.getFontMetrics(component.font.deriveFont(fontType)).charWidth(' '))
  }
}
