// Stand-in for the IDE platform's JSON PSI helpers: where an element sits in its property.
package com.intellij.json.psi

import com.intellij.psi.PsiElement

object JsonPsiUtil {
  /** Whether the element is the name of its property. */
  @JvmStatic
  fun isPropertyKey(element: PsiElement): Boolean = (element.parent as? JsonProperty)?.nameElement == element

  /** Whether the element is the value of its property. */
  @JvmStatic
  fun isPropertyValue(element: PsiElement): Boolean = (element.parent as? JsonProperty)?.value == element
}
