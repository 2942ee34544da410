// Stand-in for the IDE platform's HighlightInfoType: a severity with the attributes key it is drawn with, and the
// platform's internal severities.
package com.intellij.codeInsight.daemon.impl

import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.psi.PsiElement

interface HighlightInfoType {
  fun getSeverity(): HighlightSeverity

  val attributesKey: TextAttributesKey

  data class HighlightInfoTypeImpl(private val severity: HighlightSeverity, override val attributesKey: TextAttributesKey) : HighlightInfoType {
    override fun getSeverity(): HighlightSeverity = severity

    fun getSeverity(psiElement: PsiElement?): HighlightSeverity = severity
  }

  companion object {
    @JvmField val SYMBOL_TYPE_SEVERITY = HighlightSeverity("SYMBOL_TYPE_SEVERITY", HighlightSeverity.INFORMATION.myVal + 3)
    @JvmField val INJECTED_FRAGMENT_SYNTAX_SEVERITY = HighlightSeverity("INJECTED_FRAGMENT_SYNTAX_SEVERITY", HighlightSeverity.INFORMATION.myVal - 1)
    @JvmField val INJECTED_FRAGMENT_SEVERITY = HighlightSeverity("INJECTED_FRAGMENT_SEVERITY", HighlightSeverity.INFORMATION.myVal - 2)
    @JvmField val ELEMENT_UNDER_CARET_SEVERITY = HighlightSeverity("ELEMENT_UNDER_CARET_SEVERITY", HighlightSeverity.ERROR.myVal + 1)
    @JvmField val HIGHLIGHTED_REFERENCE_SEVERITY = HighlightSeverity("HIGHLIGHTED_REFERENCE_SEVERITY", HighlightSeverity.INFORMATION.myVal + 1)
  }
}
