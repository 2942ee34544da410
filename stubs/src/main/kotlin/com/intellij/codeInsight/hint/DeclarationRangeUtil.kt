// Stand-in for the IDE platform's DeclarationRangeUtil: the range of a declaration's header, given by the declaration
// range handlers of the platform's languages; none is registered here, so an element has none.
package com.intellij.codeInsight.hint

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

object DeclarationRangeUtil {
  @JvmStatic
  fun getPossibleDeclarationAtRange(container: PsiElement): TextRange? = null
}
