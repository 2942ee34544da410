/*
 * Base PSI element for lazily parsed C# blocks. It finds the braces around the block and adapts
 * toString and visitor dispatch.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.impl.source.tree.LazyParseablePsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.rider.languages.fileTypes.csharp.CSharpElementVisitor
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpBlockElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpBlock

internal abstract class CSharpBlockBase(
  blockType: CSharpBlockElementType,
  buf: CharSequence?,
  val astNodeType: CSharpElementType? = null
) : LazyParseablePsiElement(blockType, buf), CSharpBlock {
  /**
   * The first visible leaf, returned only when it is an LBRACE token, else null.
   */
  override val lBrace: PsiElement?
    get() {
      val it: PsiElement? = PsiTreeUtil.getDeepestVisibleFirst(this)
      return if (it?.node?.elementType == CSharpTokenType.LBRACE) it else null
    }

  /**
   * Mirrors lBrace, using the last visible leaf and RBRACE.
   */
  override val rBrace: PsiElement?
    get() {
      val it: PsiElement? = PsiTreeUtil.getDeepestVisibleLast(this)
      return if (it?.node?.elementType == CSharpTokenType.RBRACE) it else null
    }

  /**
   * A subclass named FooImpl prints as Foo.
   */
  override fun toString(): String =
    StringUtil.trimEnd(javaClass.simpleName, "Impl")

  /**
   * C# visitors get visitCSharpBlock. Any other visitor gets the default LazyParseablePsiElement
   * handling.
   */
  override fun accept(visitor: PsiElementVisitor) {
    if (visitor is CSharpElementVisitor) {
      visitor.visitCSharpBlock(this)
    }
    else {
      super<LazyParseablePsiElement>.accept(visitor)
    }
  }
}
