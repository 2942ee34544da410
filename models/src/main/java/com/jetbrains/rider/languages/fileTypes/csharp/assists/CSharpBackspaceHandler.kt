/*
 * Replaces backspace in C# editors with a smart version and falls back to the wrapped handler when
 * that version declines. With exactly one caret and a data context, trySmartBackspace first offers
 * the action to the frontend remote handler. If the remote handler does not take it,
 * performAutoIndentBackspace runs; it only acts when the caret sits in the leading whitespace of a
 * line after the first and the AUTOINDENT smart-backspace setting is on. That method corrects the
 * current line's indent, joins the line onto the previous one and then adjusts the previous line's
 * indent or the spacing at the caret.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.codeInsight.editorActions.BackspaceHandler
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.editor.actionSystem.EditorActionHandler
import com.intellij.openapi.project.Project
import com.intellij.psi.util.PsiUtilBase
import com.intellij.util.text.CharArrayUtil
import com.jetbrains.rd.ide.model.SmartBackspaceKind
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rdclient.client.frontendAppSession
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.patches.isPatchEngineEnabled
import com.jetbrains.rider.languages.fileTypes.csharp.CSharpLanguage
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.CSharpElementTypes
import com.jetbrains.rider.rdclient.languages.FrontendRemoteEditorActionHandler
import com.jetbrains.rider.rdclient.languages.assists.EXECUTE_ON_FRONTEND

/**
 * Wraps the platform backspace handler passed in as originalHandler; executeWriteAction falls back
 * to it, through the base class's myOriginalHandler, whenever the smart path is skipped or returns
 * false.
 */
class CSharpBackspaceHandler(val originalHandler: EditorActionHandler) : BackspaceHandler(originalHandler) {

  override fun executeWriteAction(editor: Editor, caret: Caret, dataContext: DataContext?) {
    // Multi-caret edits and calls without a data context go straight to the original handler;
    // because || short-circuits, trySmartBackspace runs only for a single caret with a context.
    if (dataContext == null || editor.caretModel.caretCount != 1 || !trySmartBackspace(editor, caret, dataContext))
      myOriginalHandler.execute(editor, caret, dataContext)
  }

  /**
   * Returns true only when the backspace was handled here. It returns false when the patch engine
   * is off, there is no project, the file is not C#, neither handler takes the action or an
   * exception is thrown, so the caller runs the original handler.
   */
  private fun trySmartBackspace(editor: Editor,
                                caret: Caret, dataContext: DataContext): Boolean {
    if (!isPatchEngineEnabled())
      return false

    val project = editor.project ?: return false
    val fileType = PsiUtilBase.getPsiFileInEditor(editor, project) ?: return false
    if (fileType.language !is CSharpLanguage) return false

    try {
      // The remote handler gets the action first; the local auto-indent backspace is the fallback
      val handled = FrontendRemoteEditorActionHandler.handleSynchronously(editor, "EditorBackSpace",
                                                                          dataContext.frontendAppSession!!) ||
                    performAutoIndentBackspace(editor, caret, project, dataContext)

      if (!handled)
        return false
      // The smart edits can move the caret, for example onto the previous line, so it is scrolled
      // into view after a handled edit.
      editor.scrollingModel.scrollToCaret(ScrollType.MAKE_VISIBLE)
      return true
    } catch (e: Throwable) {
      val stackTrace = e.stackTrace.joinToString(
        separator = System.lineSeparator(), transform = { it.toString() })
      LOG.error("Couldn't execute backspace handler for C#: ${e.message}${System.lineSeparator()}${stackTrace}")
      return false
    }
  }

  /**
   * Returns false before making any edit when there is a selection, the caret is on the first
   * line, the setting is not AUTOINDENT, text precedes the caret on its line, the caret is inside
   * a literal or comment, or the file is not C#.
   */
  private fun performAutoIndentBackspace(editor: Editor, caret: Caret, project: Project, dataContext: DataContext): Boolean {
    if (editor.caretModel.primaryCaret.hasSelection()) return false

    // No need to process first line
    val offset = caret.offset
    val document = editor.document
    if (document.getLineNumber(offset) == 0) return false

    val session = dataContext.frontendAppSession
    if (session == null || session.protocol.settingsModel.smartBackspace.valueOrNull != SmartBackspaceKind.AUTOINDENT)
      return false

    val chars = document.charsSequence
    // The result must be a newline for the caret to lie in the line's leading indent. Example: on
    // the line "    foo" with the caret at column 4, the scan lands on the preceding '\n'; with
    // the caret after 'f', it lands on 'f' and the method returns false.
    val previousNonSpacePos = CharArrayUtil.shiftBackward(chars,
                                                          offset - 1,
                                                          "\t ") // skip to be deleted whitespaces (if any)
    if (previousNonSpacePos < 0 || chars[previousNonSpacePos] != '\n') {
      return false
    }
    // A multiline comment token that starts exactly at the caret follows the caret rather than
    // containing it, so it does not block the edit.
    val currentIterator = editor.highlighter.createIterator(offset)
    // Inside a literal or a multiline comment the plain backspace is left alone unless the frontend executes it
    if ((BASIC_TEXT_LITERALS.contains(currentIterator.tokenType) ||
         (CSharpElementTypes.MULTILINE_COMMENTS.contains(currentIterator.tokenType)
          && currentIterator.start != offset)) &&
        editor.getUserData(EXECUTE_ON_FRONTEND) != true) {
      return false
    }

    val file = dataContext.getData(CommonDataKeys.PSI_FILE)
    if (file == null || !isCSharpFile(file)) return false

    // currentLastOffset marks where the line's indent ends; each indent edit below adjusts it, so
    // that the later join deletes exactly up to the line's first text.
    var currentLastOffset = CharArrayUtil.shiftForward(chars, offset, "\t ")
    // nothing but whitespace follows the caret on the current line
    val currentLineIsEmpty = currentLastOffset == chars.length || chars[currentLastOffset] == '\n'
    val currentLineNumber = document.getLineNumber(offset)
    val previousLineNumber = currentLineNumber - 1
    // The expected indent is computed at the caret before any edit; a null result is logged as an
    // error and declines the action.
    val currentLineExpectedIndent = CSharpLineIndentProvider()
      .getLineIndent(project, editor, CSharpLanguage, caret.offset)
    if (currentLineExpectedIndent == null) {
      LOG.error("currentLineExpectedIndent == null")
      return false
    }

    // Bring the current line's indent to the expected one
    val currentLineIndent = chars.subSequence(previousNonSpacePos + 1, currentLastOffset)
    // When the current indent extends the expected one, only the surplus is trimmed; if the trim
    // ends before the caret, the caret was in the surplus and the trim is the whole backspace.
    // Example: expected 4 spaces, current 8, caret at column 6: columns 4 to 8 are removed and
    // true is returned.
    if (currentLineIndent.startsWith(currentLineExpectedIndent) && currentLineIndent != currentLineExpectedIndent) {
      val newLastOffset = document.getLineStartOffset(currentLineNumber) + currentLineExpectedIndent.length
      document.deleteString(newLastOffset, currentLastOffset)
      currentLastOffset = newLastOffset
      if (newLastOffset < offset) {
        return true
      }
    }
    else if (currentLineIndent != currentLineExpectedIndent) {
      val indentDelta = currentLineExpectedIndent.length - currentLineIndent.length
      // The caret and currentLastOffset shift by the indent's change in length, so the later join still
      // removes the whole indent.
      document.replaceString(previousNonSpacePos + 1, currentLastOffset, currentLineExpectedIndent)
      // maxOf stops the caret from moving before the line start when the indent shrinks. Example:
      // current indent 2 spaces, expected 4, caret at column 2: indentDelta is 2, and the caret
      // moves to column 4.
      caret.moveToOffset(maxOf(previousNonSpacePos + 1, offset + indentDelta))
      currentLastOffset += indentDelta
    }

    // The previous line's text is captured before the join; its start offset stays valid because
    // the join only deletes from that line's end onward.
    val previousLineStartOffset = document.getLineStartOffset(previousLineNumber)
    val previousLine = document.charsSequence.subSequence(
      previousLineStartOffset,
      document.getLineEndOffset(previousLineNumber))

    // Join the current line to the previous one
    document.deleteString(previousNonSpacePos, currentLastOffset)

    // isBlankLine is true when the previous line holds any character other than a space or tab. In
    // that case the joined text only gets its spacing fixed, unless nothing followed the caret.
    if (isBlankLine(previousLine)) {
      if (currentLineIsEmpty) return true

      // keep exactly one space between the previous text and the caret
      val newOffset = CharArrayUtil.shiftBackward(chars, caret.offset - 1, "\t ") + 1
      if (newOffset == caret.offset) {
        document.insertString(newOffset, " ")
        caret.moveToOffset(caret.offset + 1)
      }
      else {
        document.deleteString(newOffset + 1, caret.offset)
      }
      return true
    }

    // This point is reached when the previous line is only spaces and tabs. The indent is computed
    // again at the caret, now on the joined line, and the current line's old indent is used when
    // none is returned.
    val previousLineIndent = CSharpLineIndentProvider()
      .getLineIndent(project, editor, CSharpLanguage, caret.offset)
    val expectedIndent: CharSequence = previousLineIndent ?: currentLineIndent
    // Example with expectedIndent of 4 spaces: a previous line of 8 spaces loses the text from
    // column 4 to the caret; a line of 2 spaces gets 2 more appended; any other mismatch replaces
    // the line's leading whitespace.
    if (previousLine != expectedIndent) {
      if (previousLine.startsWith(expectedIndent)) {
        document.deleteString(previousLineStartOffset + expectedIndent.length, caret.offset)
      }
      else if (!expectedIndent.startsWith(previousLine)) {
        document.replaceString(previousLineStartOffset,
                               CharArrayUtil.shiftForward(chars, previousLineStartOffset, "\t "),
                               expectedIndent)
        val editedLine = previousLine
        if (editedLine.any { !it.isWhitespace() })
          return true
      }
      else {
        document.insertString(previousLineStartOffset + previousLine.length,
                              expectedIndent.substring(previousLine.length))
      }
    }

    if (currentLineIsEmpty) return true

    // remove whitespace lines between the block start and the caret
    val blockGroupFirstOffset = CharArrayUtil.shiftBackward(chars, caret.offset - 1, "\n\t ") + 1
    val firstLine = if (blockGroupFirstOffset >= 0) document.getLineNumber(blockGroupFirstOffset) else 0
    var lineNumber = document.getLineNumber(caret.offset) - 1
    while (lineNumber > firstLine) {
      document.deleteString(document.getLineStartOffset(lineNumber), document.getLineEndOffset(lineNumber))
      lineNumber--
    }

    // lineNumber is negative only when the caret ended up on the first line.
    if (lineNumber < 0) return true
    document.deleteString(blockGroupFirstOffset, document.getLineEndOffset(lineNumber))
    return true
  }

  /**
   * Returns true when any character is neither a space nor a tab, and false for an empty line.
   */
  private fun isBlankLine(previousLine: CharSequence): Boolean {
    return !previousLine.all { it == ' ' || it == '\t' }
  }
}
