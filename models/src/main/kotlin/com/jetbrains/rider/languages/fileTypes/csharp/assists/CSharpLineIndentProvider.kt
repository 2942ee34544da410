package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.lang.Language
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentingEditorSettings
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.PsiTreeWalker
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.RiderTextContent
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session.CsIndentingNaiveRulesSet
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session.calculateCsIndent
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpFile

/**
 * The indent that a line of a C# file should have: the C# indenter's indent of the line holding an offset, over the
 * editor's document as committed; null when the document is no C# file or the indenter fails.
 */
class CSharpLineIndentProvider {
  fun getLineIndent(project: Project, editor: Editor, language: Language?, offset: Int): String? {
    val documentManager = PsiDocumentManager.getInstance(project)
    // Commit first: the indenter walks the PSI tree, which does not reflect typed text until the
    // document is committed.
    documentManager.commitDocument(editor.document)
    // The language argument is not consulted; only the PSI file's class decides.
    val file = documentManager.getPsiFile(editor.document) as? CSharpFile ?: return null
    // Start and end are the same offset, so only that line is indented; an empty result also gives
    // null.
    return calculateCsIndent(CsIndentingNaiveRulesSet, PsiTreeWalker(file.node), RiderTextContent(editor.document), offset, offset,
                             IndentingEditorSettings.default)?.firstOrNull()
  }
}
