// Stand-in for the IDE platform's PsiElementVisitor: visits the elements of a file (an inspection's visitor).
package com.intellij.psi

abstract class PsiElementVisitor {
  open fun visitElement(element: PsiElement) {}

  companion object {
    @JvmField
    val EMPTY_VISITOR: PsiElementVisitor = object : PsiElementVisitor() {}
  }
}
