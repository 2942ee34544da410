// Stand-in for the IDE platform's LineMarkerProviderDescriptor (extension point codeInsight.lineMarkerProvider):
// gives the gutter mark of an element, under a name the settings show.
package com.intellij.codeInsight.daemon

import com.intellij.psi.PsiElement

abstract class LineMarkerProviderDescriptor {
  abstract fun getName(): String?

  abstract fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>?
}
