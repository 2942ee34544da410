// Stand-in for the IDE platform's PsiTreeUtil: lookups in a file's element tree.
package com.intellij.psi.util

import com.intellij.psi.PsiElement

object PsiTreeUtil {
  @JvmStatic
  fun <T : PsiElement> getChildrenOfTypeAsList(element: PsiElement?, aClass: Class<out T>): List<T> =
    element?.children.orEmpty().filter { aClass.isInstance(it) }.map { aClass.cast(it) }
}
