package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.intellij.psi.LiteralTextEscaper
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.impl.source.tree.CompositePsiElement
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpStringExpressionUtil
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpStringLiteralExpression

/**
 * A C# string literal without holes (regular, verbatim or raw), its own node of the syntax tree over the literal's
 * token.
 */
class CSharpNonInterpolatedStringLiteralExpressionImpl(type: IElementType) : CompositePsiElement(type), CSharpStringLiteralExpression {
  /**
   * Both are computed on each read rather than stored.
   */
  override val literalType get() = CSharpStringExpressionUtil.getLiteralType(this)
  override val contentRange get() = CSharpStringExpressionUtil.getContentRange(this)

  override fun isValidHost(): Boolean = CSharpStringExpressionUtil.isValidInjectionHost(this)

  override fun createLiteralTextEscaper(): LiteralTextEscaper<out PsiLanguageInjectionHost> =
    CSharpStringExpressionUtil.createLiteralTextEscaper(this)

  /**
   * Replaces the literal's text in the file's document; the literal at its place in the reparsed file.
   */
  override fun updateText(text: String): PsiLanguageInjectionHost {
    val file = containingFile
    val documentManager = PsiDocumentManager.getInstance(project)
    // Fails for a file with no document, such as a CSharpFileImpl built without one.
    val document = documentManager.getDocument(file) ?: error("The file of $this has no document")
    // Start is read before the replace; after it this element's range no longer matches the text.
    val start = textRange.startOffset
    document.replaceString(start, textRange.endOffset, text)
    // Committing reparses the file, so the lookup below sees the new text.
    documentManager.commitDocument(document)
    // Walks up from the element at the old start; throws NoSuchElementException if no string
    // literal is found there after the edit.
    return generateSequence(file.findElementAt(start)) { it.parent }.filterIsInstance<CSharpStringLiteralExpression>().first()
  }
}
