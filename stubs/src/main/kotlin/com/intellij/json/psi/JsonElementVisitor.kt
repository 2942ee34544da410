// Stand-in for the IDE platform's JSON element visitor: a visit per kind of literal, the rest as elements.
package com.intellij.json.psi

import com.intellij.psi.PsiElementVisitor

open class JsonElementVisitor : PsiElementVisitor() {
  /**
   * Goes straight to visitElement, unlike the platform, where this passes through visitLiteral and
   * visitValue first.
   */
  open fun visitStringLiteral(o: JsonStringLiteral) = visitElement(o)

  open fun visitNumberLiteral(o: JsonNumberLiteral) = visitElement(o)

  open fun visitBooleanLiteral(o: JsonBooleanLiteral) = visitElement(o)
}
