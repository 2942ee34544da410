/*
 * Classifies a caret or selection against its own line, and shouldFallback uses the results to
 * decide whether Tab keeps its normal meaning. Every helper treats a selection that spans lines as
 * a separate case before reading any text from the line.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange

object TypingAssistUtils {
  @JvmStatic
  fun isCaretOnIndenting(editor: Editor, selection: TextRange): Boolean {
    val text = getTextBeforeCaret(editor, selection)
    return text.isBlank()
  }

  @JvmStatic
  fun getTextBeforeCaret(editor: Editor, selection: TextRange): String {
    val document = editor.document
    val selectionStart = selection.startOffset
    val selectionEnd = selection.endOffset
    val startPosition = editor.offsetToLogicalPosition(selectionStart)
    val endPosition = editor.offsetToLogicalPosition(selectionEnd)
    if (startPosition.line != endPosition.line) return "."

    // with a non-empty selection the text up to the selection end is taken
    val actualSelectionOffsetStart = if (selection.isEmpty) selectionStart else selectionEnd
    val startOfLine = document.getLineStartOffset(startPosition.line)

    return document.getText(TextRange(startOfLine, actualSelectionOffsetStart))
  }

  @JvmStatic
  fun isBlockOfCodeSelected(editor: Editor, selection: TextRange): Boolean {
    if (selection.isEmpty) return false

    val document = editor.document
    val selectionStart = selection.startOffset
    val selectionEnd = selection.endOffset
    val startPosition = editor.offsetToLogicalPosition(selectionStart)
    val endPosition = editor.offsetToLogicalPosition(selectionEnd)

    if (startPosition.line != endPosition.line) return true

    val selectedText = document.getText(selection)
    if (selectedText.isBlank()) return false

    val startOfLine = document.getLineStartOffset(startPosition.line)
    val selectionTextBeforeStart = document.getText(TextRange(startOfLine, selectionStart))
    val endOfLine = document.getLineEndOffset(startPosition.line)
    val selectionTextAfterEnd = document.getText(TextRange(selectionEnd, endOfLine))

    return selectionTextBeforeStart.isBlank() && selectionTextAfterEnd.isBlank()
  }
}
