package com.jetbrains.rider.languages.fileTypes.csharp

import com.intellij.psi.PsiElementVisitor
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpBlock
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDocOwner

/**
 * A visitor of C# elements: blocks and declarations with a doc comment are visited as such, each as any element unless
 * overridden.
 */
open class CSharpElementVisitor : PsiElementVisitor() {
  /**
   * Both default to visitElement, so a visitor that overrides only visitElement still sees blocks
   * and documented declarations.
   */
  open fun visitCSharpBlock(block: CSharpBlock) = visitElement(block)

  open fun visitCSharpDeclarationWithIdentifierDocOwner(declaration: CSharpDocOwner) = visitElement(declaration)
}
