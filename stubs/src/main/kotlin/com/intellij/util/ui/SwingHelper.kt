// Stand-in for the IDE platform's Swing helpers.
package com.intellij.util.ui

import java.awt.FontMetrics

object SwingHelper {
  /** The text, cut with an ellipsis so that it fits [maxWidth] pixels of [fontMetrics]. */
  @JvmStatic
  fun truncateStringWithEllipsis(text: String, maxWidth: Int, fontMetrics: FontMetrics): String {
    if (fontMetrics.stringWidth(text) <= maxWidth) return text
    var end = text.length
    while (end > 0 && fontMetrics.stringWidth(text.substring(0, end) + "…") > maxWidth) end--
    return text.substring(0, end) + "…"
  }
}
