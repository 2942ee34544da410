package com.jetbrains.rdclient.daemon

import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.TextAttributesKey

/** The backend's suggestion severity (between weak warning and information) and the key it is drawn with. */
object SuggestionSeveritiesProvider {
  /**
   * One below the weak warning value, so suggestions rank just under weak warnings.
   */
  @JvmField
  val SUGGESTION_SEVERITY = HighlightSeverity("SUGGESTION", HighlightSeverity.WEAK_WARNING.myVal - 1)

  /**
   * Falls back to the weak warning attributes when a scheme defines nothing for SUGGESTION.
   */
  @JvmField
  val SUGGESTION: TextAttributesKey = TextAttributesKey.createTextAttributesKey("SUGGESTION", CodeInsightColors.WEAK_WARNING_ATTRIBUTES)
}
