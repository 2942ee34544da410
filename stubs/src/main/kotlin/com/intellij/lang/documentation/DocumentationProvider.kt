// Stand-in for the IDE platform's DocumentationProvider (extension point lang.documentationProvider): the
// documentation and the external pages of an element.
package com.intellij.lang.documentation

import com.intellij.psi.PsiElement

interface DocumentationProvider {
  fun generateDoc(element: PsiElement?, originalElement: PsiElement?): String? = null

  fun getUrlFor(element: PsiElement?, originalElement: PsiElement?): List<String>? = null
}
