// Stand-in for the IDE platform's PsiTreeUtil: lookups in a file's element tree.
package com.intellij.psi.util

import com.intellij.psi.PsiElement

object PsiTreeUtil {
  @JvmStatic
  fun <T : PsiElement> getChildrenOfTypeAsList(element: PsiElement?, aClass: Class<out T>): List<T> =
    element?.children.orEmpty().filter { aClass.isInstance(it) }.map { aClass.cast(it) }

  /** The first leaf of [element] that has text, or null. */
  @JvmStatic
  fun getDeepestVisibleFirst(element: PsiElement): PsiElement? = leaves(element).firstOrNull { it.textRange.length > 0 }

  /** The last leaf of [element] that has text, or null. */
  @JvmStatic
  fun getDeepestVisibleLast(element: PsiElement): PsiElement? = leaves(element).lastOrNull { it.textRange.length > 0 }

  private fun leaves(element: PsiElement): Sequence<PsiElement> =
    if (element.firstChild == null) sequenceOf(element) else generateSequence(element.firstChild) { it.nextSibling }.flatMap(::leaves)
}
