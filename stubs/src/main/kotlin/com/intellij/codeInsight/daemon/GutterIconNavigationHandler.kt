// Stand-in for the IDE platform's GutterIconNavigationHandler: what a click on a gutter icon does.
package com.intellij.codeInsight.daemon

import com.intellij.psi.PsiElement
import java.awt.event.MouseEvent

fun interface GutterIconNavigationHandler<T : PsiElement> {
  fun navigate(e: MouseEvent?, elt: T)
}
