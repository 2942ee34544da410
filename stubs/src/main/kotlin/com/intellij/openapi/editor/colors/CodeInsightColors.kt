// Stand-in for the IDE platform's CodeInsightColors: the color scheme keys of the daemon's severities.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.colors.TextAttributesKey.Companion.createTextAttributesKey

object CodeInsightColors {
  @JvmField val ERRORS_ATTRIBUTES = createTextAttributesKey("ERRORS_ATTRIBUTES")
  @JvmField val WARNINGS_ATTRIBUTES = createTextAttributesKey("WARNING_ATTRIBUTES")
  @JvmField val WEAK_WARNING_ATTRIBUTES = createTextAttributesKey("INFO_ATTRIBUTES")
  @JvmField val INFORMATION_ATTRIBUTES = createTextAttributesKey("INFORMATION_ATTRIBUTES")
  @JvmField val GENERIC_SERVER_ERROR_OR_WARNING = createTextAttributesKey("GENERIC_SERVER_ERROR_OR_WARNING")
  @JvmField val NOT_USED_ELEMENT_ATTRIBUTES = createTextAttributesKey("NOT_USED_ELEMENT_ATTRIBUTES")
}
