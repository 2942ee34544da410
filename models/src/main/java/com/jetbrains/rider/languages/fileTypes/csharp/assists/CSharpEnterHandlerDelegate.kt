/*
 * Handles the Enter key in C# files. preprocessEnter first offers the keystroke to the frontend
 * remote handler; if that handler does not consume it, handleLineEnter commits the document and
 * tries expandBracesOnEnter, which splits a one-line brace block across lines, and otherwise
 * inserts a single newline itself. Both paths get one indent string per line from
 * calculateCsIndent, using a PsiTreeWalker and RiderTextContent, and applyIndents writes those
 * indents into the document. The document is committed before each PSI lookup because brace and
 * block lookups read the PSI tree after text edits. Stop means the keystroke was finished here,
 * and Continue hands it back to the platform.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.codeInsight.editorActions.enter.EnterHandlerDelegate
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.editor.actionSystem.EditorActionHandler
import com.intellij.openapi.editor.ex.MarkupModelEx
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Ref
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.util.endOffset
import com.intellij.psi.util.startOffset
import com.intellij.util.text.CharArrayUtil
import com.jetbrains.rd.ide.editor.markup.backendProperties
import com.jetbrains.rdclient.client.frontendAppSession
import com.jetbrains.rdclient.patches.isPatchEngineEnabled
import com.jetbrains.rider.languages.fileTypes.csharp.CSharpLanguage
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.PsiTreeWalker
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.RiderTextContent
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session.calculateCsIndent
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session.CsIndentingNaiveRulesSet
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session.indentCountOfLine
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session.RiderIndentingEditorSettings
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentingEditorSettings
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDeclaration
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDummyBlock
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDummyNode
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.CSharpElementTypes
import com.jetbrains.rider.rdclient.languages.FrontendRemoteEditorActionHandler
import com.jetbrains.rider.rdclient.languages.RiderBreakingWorkflowChangeInterceptor
import com.jetbrains.rider.rdclient.languages.assists.EXECUTE_ON_FRONTEND
import unnamed.VerboseIndentingLogger

class CSharpEnterHandlerDelegate : EnterHandlerDelegate {
    /**
     * Which brace the caret touches: Left is an opening brace before the caret, Right is a closing
     * brace after it, with only spaces and tabs in between.
     */
    enum class BraceSide { Left, Right }

    /**
     * Looks backward first, so in "{ | }" the result is Left. Newlines are not skipped, so a brace
     * on another line never matches. The side can be set while the block is null when the PSI has
     * no CSharpDummyBlock there.
     */
    private fun findBracePair(caretOffset: Int, editor: Editor): Pair<CSharpDummyBlock?, BraceSide?> {
        val doc = editor.document
        val s = doc.charsSequence
        val whitespaceCharsSet = " \t"

        // shiftBackward can return -1 at the start of the document, which is why i >= 0 is
        // checked.
        var i = CharArrayUtil.shiftBackward(s, caretOffset - 1, whitespaceCharsSet)

        if (i >= 0 && s[i] == '{') {
            return Pair(findBraceBlock(i, editor, doc), BraceSide.Left)
        }

        i = CharArrayUtil.shiftForward(s, caretOffset, whitespaceCharsSet)

        if (i < doc.textLength && s[i] == '}') {
            return Pair(findBraceBlock(i, editor, doc), BraceSide.Right)
        }

        return Pair(null, null)
    }

    /**
     * Only a real LBRACE or RBRACE token whose parent is a CSharpDummyBlock yields a block. A
     * character '{' inside a string or comment gives null.
     */
    private fun findBraceBlock(braceOffset: Int, editor: Editor, document: Document): CSharpDummyBlock? {
        val psiDocManager = PsiDocumentManager.getInstance(editor.project!!)
        psiDocManager.commitDocument(document)
        val file: PsiFile = psiDocManager.getPsiFile(editor.document) ?: return null
        val brace = file.findElementAt(braceOffset)

        if (brace?.node?.elementType == CSharpTokenType.LBRACE || brace?.node?.elementType == CSharpTokenType.RBRACE) {
            return brace.parent as? CSharpDummyBlock
        }

        return null
    }

    /*
    Replaces this:
        namespace MyNamespace{namespace Inner{|
    With this:
        namespace MyNamespace
        {
            namespace Inner
            {
                |
            }
        }
     */
    private fun expandBracesOnEnter(file: PsiFile, editor: Editor, caretOffset: Ref<Int>): Boolean {
        // These scans have no bounds checks. They stay in range because they only run between the
        // block's own braces, and each scan stops at a brace at the latest.
        fun Document.skipWhitespaceBackward(i: Int): Int {
            var j = i
            while (this.charsSequence[j].isWhitespace())
                j--
            return j
        }
        fun Document.skipWhitespaceForward(i: Int): Int {
            var j = i
            while (this.charsSequence[j].isWhitespace())
                j++
            return j
        }

        // expandWholeStatement is computed before the null check; "== true" turns a null block
        // into false.
        val (block, side) = findBracePair(caretOffset.get(), editor)
        val doc = editor.document

        // Check if parent of block is a declaration on one line.
        // That means we might want to expand not only braces, but the declaration statement too
        // Returned parent of block can also be a statement, which begins on previous line, so pure block - without statement on one line
        // And, of course, there might no be a statement above block
        val expandWholeStatement = block?.let {
            val parent = block.parent
            (parent is CSharpDeclaration || parent is CSharpDummyNode) &&
                    doc.getLineNumber(parent.startOffset) == doc.getLineNumber(parent.endOffset)
        } == true

        if (block == null || side == null) return false

        // Check it's a one-line block
        if (doc.getLineNumber(block.startOffset) != doc.getLineNumber(block.endOffset)) return false

        var startOffset = block.lBrace?.startOffset ?: return false
        var endOffset = block.rBrace?.startOffset ?: return false
        // The inner text is captured before any deletion, so its length can later correct
        // endOffset.
        val blockContent = doc.charsSequence.subSequence(startOffset + 1, endOffset)
        val blockContentTrimmed = blockContent.trim()

        // Remove whitespace between the opening brace and the statement,
        // and between the statement and the closing brace
        val shiftLeft = doc.skipWhitespaceBackward(endOffset - 1) + 1
        doc.deleteString(shiftLeft, endOffset)
        val shiftRight = doc.skipWhitespaceForward(startOffset + 1)
        doc.deleteString(startOffset + 1, shiftRight)

        // Example: "{  a;  }" with '{' at 0 and '}' at 7 gives content length 6 and trimmed length
        // 2, so endOffset becomes 3, the '}' in "{a;}".
        endOffset -= (blockContent.length - blockContentTrimmed.length)

        // Add newline before closing brace
        doc.insertString(endOffset, "\n")
        endOffset += 1

        // Add newline after open brace
        doc.insertString(startOffset + 1, "\n")
        endOffset += 1

        // Add newline before open brace if we expand statement and braces
        if (expandWholeStatement) {
            // This puts '{' on its own line below the one-line declaration; both offsets move by
            // one so they still point at the braces.
            doc.insertString(startOffset, "\n")
            startOffset += 1
            endOffset += 1
        }

        // Update caret position
        if (side == BraceSide.Right) {
            doc.insertString(endOffset, "\n")
            endOffset += 1
            editor.caretModel.moveToOffset(endOffset - 1)
        } else {
            editor.caretModel.moveToOffset(startOffset + 2)
        }

        val psiDocManager = PsiDocumentManager.getInstance(editor.project!!)
        psiDocManager.commitDocument(doc)

        // Indent the expanded lines
        val treeWalker = PsiTreeWalker(file.node)
        val textContent = RiderTextContent(editor.document)
        val indentEditorSettings = getIndentingSettings(editor)
        // The range runs from the '{' line to the '}' line. calculateCsIndent must return exactly
        // one indent per line in it.
        val startLineNumber = doc.getLineNumber(startOffset)
        val endLineNumber = doc.getLineNumber(endOffset)

        val indents = calculateCsIndent(CsIndentingNaiveRulesSet, treeWalker, textContent, startOffset, endOffset, indentEditorSettings,
            VerboseIndentingLogger())
        // The text has already changed, so true is returned even when no indents can be applied;
        // the lines stay unindented.
        if (indents == null) {
            return true
        }

        if (indents.size != endLineNumber - startLineNumber + 1) {
            logger.error("Indented lines and text range should match.\nindents.size != (endLineNumber - startLineNumber + 1), indents.size=${indents.size}, startLineNumber=$startLineNumber, endLineNumber=$endLineNumber")
            return true
        }

        applyIndents(editor, indents, textContent, editor.document.getLineNumber(startOffset).toLong())

        return true
    }

    /**
     * Any other language gets Continue, so the platform handles the key.
     */
    override fun preprocessEnter(
        file: PsiFile,
        editor: Editor,
        caretOffset: Ref<Int>,
        caretAdvance: Ref<Int>,
        dataContext: DataContext,
        originalHandler: EditorActionHandler?
    ): EnterHandlerDelegate.Result {
        return try {
            if (file.language !is CSharpLanguage)  {
                EnterHandlerDelegate.Result.Continue
            }
            else {
                var skipBackendProcessing = false
                RiderBreakingWorkflowChangeInterceptor.guardChange(editor) {
                    // handleSynchronously reports whether the frontend handler consumed Enter.
                    // frontendAppSession!! throws when there is no session, and the catch below
                    // handles that.
                    skipBackendProcessing = FrontendRemoteEditorActionHandler.handleSynchronously(editor, "EditorEnter", dataContext.frontendAppSession!!)
                }

                val result = if (skipBackendProcessing) EnterHandlerDelegate.Result.Stop else handleLineEnter(file, editor, caretOffset)
                if (result == EnterHandlerDelegate.Result.Continue)
                    EnterHandlerDelegate.Result.Continue
                else {
                    // Scrolling happens only when this class produced the edit.
                    editor.scrollingModel.scrollToCaret(ScrollType.MAKE_VISIBLE)
                    result
                }
            }
        }
        catch (t: Throwable) {
            // Any failure is logged with its full stack trace and turned into Continue, so the
            // platform's own Enter still runs.
            val stack = t.stackTrace.joinToString(System.lineSeparator()) { element -> element.toString() }
            logger.error("Couldn't execute enter handler for C#: " + t.message + System.lineSeparator() + stack)
            EnterHandlerDelegate.Result.Continue
        }
    }

    private fun handleLineEnter(
        file: PsiFile,
        editor: Editor,
        caretOffset: Ref<Int>
    ): EnterHandlerDelegate.Result {
        // The iterator sits on the lexer token at the caret, which is used to detect multiline
        // comments.
        val iterator = editor.highlighter.createIterator(caretOffset.get())

        //do not handle Enter in multiline comments, except those, that has been synchronized by textual patch diff
        //start of the comment is the first token in the line and currently pressed Enter moves it to the next lines
        if (isPatchEngineEnabled() && CSharpElementTypes.MULTILINE_COMMENTS.contains(iterator.tokenType)
            && (iterator.start != caretOffset.get() && editor.getUserData(EXECUTE_ON_FRONTEND) != true))
            // With the patch engine on, Enter inside a multiline comment gets Stop and inserts
            // nothing here. The exceptions are a caret at the comment's first character, or an
            // editor flagged EXECUTE_ON_FRONTEND.
            return EnterHandlerDelegate.Result.Stop

        if (!isCSharpFile(file)) return EnterHandlerDelegate.Result.Continue

        val psiDocManager = PsiDocumentManager.getInstance(editor.project!!)
        psiDocManager.commitDocument(editor.document)

        // A successful brace expansion has already inserted newlines and moved the caret, so
        // nothing more is done.
        if (expandBracesOnEnter(file, editor, caretOffset)) {
            return EnterHandlerDelegate.Result.Stop
        }

        val startOffset = caretOffset.get()

        val markupModelEx = editor.markupModel as? MarkupModelEx
        // Highlighters that carry backendProperties at the caret are collected during the scan and
        // removed afterwards, so the markup model is not changed while it is being iterated. The
        // callback returns true to keep scanning.
        val linesToClear = mutableListOf<RangeHighlighter>()

        // removing highlighters with backend properties at the caret offset
        markupModelEx?.processRangeHighlightersOverlappingWith(startOffset!!, startOffset) { highlighter ->
            if (highlighter.backendProperties != null) {
                linesToClear.add(highlighter)
            }
            true
        }

        linesToClear.forEach {
            markupModelEx?.removeHighlighter(it)
        }

        editor.document.insertString(startOffset!!, "\n")
        psiDocManager.commitDocument(editor.document)
        // endOffset is the first offset of the new line. caretOffset is updated before indenting.
        val endOffset = startOffset + 1
        caretOffset.set(endOffset)

        val treeWalker = PsiTreeWalker(file.node)
        val textContent = RiderTextContent(editor.document)
        val indentEditorSettings = getIndentingSettings(editor)

        // A start and end of endOffset asks for the indent of the new line only, so a non-null
        // result has at least one entry.
        val newIndent = calculateCsIndent(CsIndentingNaiveRulesSet, treeWalker, textContent, endOffset, endOffset, indentEditorSettings, VerboseIndentingLogger())
        if (newIndent == null) {
            // The inserted newline is removed and the caret offset is restored. Stop is still
            // returned, so no other Enter handling inserts a line.
            logger.warn("Couldn't calculate C# line indent, executing enter handler synchronously on backend. Indent calculation error occurred.")
            editor.document.deleteString(endOffset - 1, endOffset)
            caretOffset.set(endOffset - 1)
            return EnterHandlerDelegate.Result.Stop
        }

        applyIndents(editor, newIndent, textContent, editor.document.getLineNumber(endOffset).toLong())

        // Example: for Enter at offset 10, the newline is at 10, endOffset is 11, and the indent "
        // " puts the caret at 15.
        val newCaretPosition = endOffset + newIndent[0].length
        editor.caretModel.moveToOffset(newCaretPosition)
        return EnterHandlerDelegate.Result.Stop
    }

    /**
     * Both the PSI file and its language come from the editor and are null when the editor has no
     * project or file.
     */
    private fun getIndentingSettings(editor: Editor): IndentingEditorSettings {
        return RiderIndentingEditorSettings.getUserDefinedSettings(editor.getPsiFile(), editor.getPsiFile()?.language)
    }

    /**
     * indents[k] replaces the leading indentation of line "line + k". The old width comes from
     * indentCountOfLine, and each line's start offset is read again for that line. All edits run
     * inside guardChange.
     */
    private fun applyIndents(
        editor: Editor,
        indents: List<String>,
        riderTextContent: RiderTextContent,
        line: Long
    ) {
        var l = line

        RiderBreakingWorkflowChangeInterceptor.guardChange(editor) {
            indents
                .forEach {
                    val offset = riderTextContent.lineStartOffset(l).toInt()
                    val oldIndent = riderTextContent.line(l).indentCountOfLine().toInt()

                    editor.document.replaceString(offset, offset + oldIndent, it)

                    l += 1
                }
        }
    }
}
