// Stand-in for the IDE platform's HighlightInfo: what the daemon found at a range (type, severity, description, the
// attributes or key it is drawn with); a highlighter of it carries it as its error stripe tooltip.
package com.intellij.codeInsight.daemon.impl

import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.editor.markup.TextAttributes

class HighlightInfo(
  val type: HighlightInfoType,
  val startOffset: Int,
  val endOffset: Int,
  val description: String?,
  val forcedTextAttributes: TextAttributes? = null,
  val forcedTextAttributesKey: TextAttributesKey? = null,
) {
  val severity: HighlightSeverity get() = type.getSeverity()

  companion object {
    @JvmStatic
    fun fromRangeHighlighter(highlighter: RangeHighlighter): HighlightInfo? = highlighter.errorStripeTooltip as? HighlightInfo
  }
}
