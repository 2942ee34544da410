// Stand-in for the IDE platform's UsageInfo: the element a usage is at.
package com.intellij.usageView

import com.intellij.psi.PsiElement

open class UsageInfo(private val myElement: PsiElement?) {
  /**
   * Returns the element as given, unlike the platform's, which reads it through a smart pointer.
   */
  open val element: PsiElement? get() = myElement
}
