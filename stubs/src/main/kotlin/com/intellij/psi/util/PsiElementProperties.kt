// Stand-in for the IDE platform's element properties in Kotlin: an element's type and start and end offsets.
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

val PsiElement?.elementType: IElementType?
  get() = this?.node?.elementType

val PsiElement.startOffset: Int
  get() = textRange.startOffset

val PsiElement.endOffset: Int
  get() = textRange.endOffset
