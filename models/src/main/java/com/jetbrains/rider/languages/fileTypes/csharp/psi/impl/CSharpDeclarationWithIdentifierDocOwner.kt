/*
 * Finds the documentation comment for a C# declaration that has an identifier, and routes visitors
 * for it. getDocComment scans backward through the node's preceding siblings in the syntax tree,
 * and accept sends C#-aware visitors to their own visit method while other visitors go to the
 * parent class.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.intellij.psi.PsiElementVisitor
import com.jetbrains.rider.languages.fileTypes.csharp.CSharpElementVisitor
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDocComment
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDocOwner

internal abstract class CSharpDeclarationWithIdentifierDocOwner(type: CSharpElementType,
                                                                astNodeType: CSharpElementType? = null)
  : CSharpDeclarationWithIdentifier(type, astNodeType), CSharpDocOwner {

  /**
   * Walks back over plain comments and whitespace; the first other sibling is the doc comment only
   * if its PSI is a CSharpDocComment, otherwise null.
   */
  override fun getDocComment(): CSharpDocComment? {
    // The scan starts at the immediately preceding sibling; if there is none, the result is null.
    var docOrAttribute = node.treePrev
    while (docOrAttribute != null &&
        (CSharpTokenType.BASIC_COMMENTS.contains(docOrAttribute.elementType) ||
            CSharpTokenType.WHITESPACES.contains(docOrAttribute.elementType)))
      docOrAttribute = docOrAttribute.treePrev

    // The as? cast makes an attribute or any other non-doc sibling give null instead of throwing.
    return docOrAttribute?.psi as? CSharpDocComment
  }

  override fun accept(visitor: PsiElementVisitor) {
    if (visitor is CSharpElementVisitor) {
      visitor.visitCSharpDeclarationWithIdentifierDocOwner(this)
    }
    else {
      // Visitors that are not C#-aware get the parent declaration's accept behavior.
      super<CSharpDeclarationWithIdentifier>.accept(visitor)
    }
  }
}
