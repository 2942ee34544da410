/*
 * Resolves the HighlightSeverity for a highlight-type model from its severity id.
 */
package com.jetbrains.rd.platform.daemon

import com.intellij.codeInsight.daemon.impl.HighlightInfoType
import com.intellij.codeInsight.daemon.impl.SeverityRegistrar
import com.intellij.lang.annotation.HighlightSeverity
import com.jetbrains.ide.model.highlighterRegistration.IdeaHighlightInfoType

/**
 * Platform severities, matched by name when the registrar does not know the id.
 */
private val IJ_INTERNAL_SEVERITIES: Map<String, HighlightSeverity> = listOf(
  HighlightInfoType.SYMBOL_TYPE_SEVERITY,
  HighlightInfoType.INJECTED_FRAGMENT_SYNTAX_SEVERITY,
  HighlightInfoType.INJECTED_FRAGMENT_SEVERITY,
  HighlightInfoType.ELEMENT_UNDER_CARET_SEVERITY,
  HighlightInfoType.HIGHLIGHTED_REFERENCE_SEVERITY,
).associateBy { it.name }

fun getSeverity(info: IdeaHighlightInfoType): HighlightSeverity {
  val severityName = info.severityId

  // Lookup order is the registrar, then the internal table, then a new severity named by the id.
  // Its value is severityVal or, when that is absent, one below INFORMATION.
  return SeverityRegistrar
           .getSeverityRegistrar(null)
           .getSeverity(severityName)
         ?: IJ_INTERNAL_SEVERITIES[severityName]
         ?: HighlightSeverity(
           severityName,
           info.severityVal ?: HighlightSeverity.INFORMATION.myVal - 1
         )
}
