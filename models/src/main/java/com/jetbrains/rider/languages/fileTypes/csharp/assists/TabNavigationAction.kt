/*
 * Decides who handles Tab and Shift+Tab in an editor when the patch engine is on. The backend goes
 * first through a synchronous remote editor action. If it does nothing, shouldFallback checks the
 * language, the navigation switches and the line context against the settings that
 * RiderStructuralNavigation holds. If that check says to fall back, or the project or PSI file is
 * missing, the original handler runs. The helpers share one CSharpLexer and restart it at their
 * own offsets, so its position carries no meaning from one helper to the next.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actionSystem.EditorActionHandler
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IElementType
import com.jetbrains.rdclient.client.frontendAppSession
import com.jetbrains.rdclient.patches.isPatchEngineEnabled
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.lexer.CSharpLexer
import com.jetbrains.rider.rdclient.languages.FrontendRemoteEditorActionHandler

internal class TabNavigationAction {
  companion object {
    fun handleAction(
      dataContext: DataContext?,
      caret: Caret?,
      editor: Editor,
      forBackwardAction: Boolean,
      originalHandler: EditorActionHandler) {
      if (isPatchEngineEnabled() && dataContext != null && caret != null) {
        // Backward navigation is sent to the backend as the unindent action and forward navigation
        // as plain Tab.
        val editorAction = if (forBackwardAction) "EditorUnindentSelection" else "EditorTab";

        // First, let the backend handle the action. If it did something - we're done
        if (FrontendRemoteEditorActionHandler.getInstance(dataContext.frontendAppSession!!).handleEditorActionSynchronously(editorAction, editor)) return

        // Then, if the local patch engine isn't suppressed, let it handle the action
        val project = dataContext.getData(LangDataKeys.PROJECT)
        val psi = dataContext.getData(LangDataKeys.PSI_FILE)
        // A false result from shouldFallback returns here, so the original handler is skipped and
        // the Tab does not indent.
        if (project != null && psi != null && !shouldFallback(editor, forBackwardAction, project, psi)) return

        // If all else fails, just let the original handler continue
        originalHandler.execute(editor, caret, dataContext)
      } else {
        // The patch engine isn't enabled, so just use the original handler to execute the action
        originalHandler.execute(editor, caret, dataContext)
      }
    }

    /**
     * Returns true when Tab should keep its normal meaning. The order of the checks matters: a
     * non-C# file or disabled navigation always falls back. When isSelectedByTabNavigation is set,
     * the method never falls back and skips every behaviour setting.
     */
    fun shouldFallback(editor: Editor, forBackwardAction: Boolean, project: Project, psiFile: PsiFile): Boolean {
      if (!isCSharpFile(psiFile)) return true
      if (!RiderStructuralNavigation.getInstance(project).isEnabled.value) return true
      if (RiderStructuralNavigation.getInstance(project).isSelectedByTabNavigation.value) return false

      val selection = TextRange(editor.selectionModel.selectionStart, editor.selectionModel.selectionEnd)

      val lexer = CSharpLexer()
      lexer.start(editor.document.text, selection.startOffset, editor.document.text.length)

      // If the lexer finds no token from the selection start onward, for example with the caret at
      // the very end of the document, the method falls back.
      if (lexer.tokenType == null) return true

      val tabNavigationBehaviour = RiderStructuralNavigation.getInstance(project).settings.value

      if (tabNavigationBehaviour.disabledAtLineEnd) {
        val caretPositionKind = classifyLineEnd(lexer, editor, selection)
        // Any line-end case falls back, with one exception: STRICT on a backward action with
        // backwardEnabledAtStrictLineEnd on. For example, Shift+Tab at "x = 1;|" goes on to the
        // checks below.
        if (caretPositionKind != null) {
          // on empty line both forward and backward Tab will add indent until the first line step
          if (caretPositionKind != LineEndCaretPositionKind.STRICT || !forBackwardAction || !tabNavigationBehaviour.backwardEnabledAtStrictLineEnd) return true
        }
      }

      // Each check below runs only if its setting is on, and any one match is enough to fall back.
      if (tabNavigationBehaviour.disabledOnIndenting && TypingAssistUtils.isCaretOnIndenting(editor, selection)) return true
      if (tabNavigationBehaviour.disabledOnSelection && TypingAssistUtils.isBlockOfCodeSelected(editor, selection)) return true
      if (tabNavigationBehaviour.disabledInCommentsAndStringLiterals && isSelectionInCommentOrString(editor, lexer, selection)) return true

      return false
    }

    enum class LineEndCaretPositionKind {
      WHITESPACE, // only whitespace to the end of line; otherwise fall back
      STRICT, // caret is right at the end of the line without any whitespace
      BEFORE_COMMENT // after everything but comments/string literals; otherwise fall back
    }

    /**
     * Returns null when the selection spans lines, or when code after the caret is not a comment
     * or string literal. Examples: "x = 1;|" gives STRICT, "x = 1; |" gives WHITESPACE, "foo();|
     * // note" gives BEFORE_COMMENT.
     */
    private fun classifyLineEnd(
      lexer: CSharpLexer,
      editor: Editor,
      selection: TextRange
    ): LineEndCaretPositionKind? {
      val document = editor.document
      val selectionStart = selection.startOffset
      val selectionEnd = selection.endOffset
      val startPosition = editor.offsetToLogicalPosition(selectionStart)
      val endPosition = editor.offsetToLogicalPosition(selectionEnd)
      if (startPosition.line != endPosition.line) return null

      val lineEndOffset = document.getLineEndOffset(startPosition.line)
      val restOfTheLine = document.getText(TextRange(selectionStart, lineEndOffset))

      if (restOfTheLine.isBlank()) {
        // check if it's real whitespace or just doc start
        if (startPosition.column != 0) {
          // Reading one character back stays in range because the column is not 0 here. An empty
          // line at column 0 falls through to STRICT.
          val precedingCharacterText = document.getText(TextRange(selectionStart - 1, selectionStart))
          if (precedingCharacterText.isBlank()) return LineEndCaretPositionKind.WHITESPACE
        }

        return LineEndCaretPositionKind.STRICT
      }

      lexer.start(document.text, selectionStart, document.text.length)

      // drop previous token in case previous line ended with comment
      while (lexer.tokenType != null && lexer.tokenEnd == selectionStart) {
        lexer.advance()
      }

      var isInCommentOrString = false

      // Only tokens that start before the line end are checked. Tokens that are not
      // CSharpTokenNodeType are passed over, string literals are allowed, and a comment that
      // strictly overlaps the selection rejects the line.
      while (lexer.tokenType != null && lexer.tokenStart < lineEndOffset) {
        val tokenType = lexer.tokenType as? CSharpTokenNodeType
        if (tokenType != null) {
          if (!tokenType.isStringLiteral && !tokenType.isComment) return null

          if (tokenType.isComment) {
            isInCommentOrString = true
            if (TextRange(lexer.tokenStart, lexer.tokenEnd).intersectsStrict(selection)) return null
          }
        }
        lexer.advance()
      }

      // Only a comment sets the flag, so a rest of line made of string literals alone yields null.
      return if (isInCommentOrString) LineEndCaretPositionKind.BEFORE_COMMENT else null
    }

    /**
     * Returns true only when one comment or string-literal token contains the whole selection. For
     * example, a caret at offset 10 inside a string token that spans 8..13 gives true.
     */
    private fun isSelectionInCommentOrString(editor: Editor, lexer: CSharpLexer, selection: TextRange): Boolean {
      val selectionStart = selection.startOffset

      // Starting one character early lets the scan see a token that ends at the caret.
      // coerceAtLeast keeps the offset at 0 when the selection starts the document.
      lexer.start(editor.document.text, (selectionStart - 1).coerceAtLeast(0), selection.endOffset)

      val selectionEnd = selection.endOffset

      while (lexer.tokenType != null && lexer.tokenStart < selectionEnd) {
        val tokenType: IElementType? = lexer.tokenType
        // Tokens that end before the selection start cannot contain it, so they are skipped.
        if (lexer.tokenEnd < selectionStart) {
          lexer.advance()
          continue
        }

        if (tokenType is CSharpTokenNodeType) {
          if ((tokenType.isStringLiteral || tokenType.isComment)
              && TextRange(lexer.tokenStart, lexer.tokenEnd).containsRange(selection.startOffset, selection.endOffset)
          ) return true
        }

        lexer.advance()
      }

      return false
    }
  }
}
