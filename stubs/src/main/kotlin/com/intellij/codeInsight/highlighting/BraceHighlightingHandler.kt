// Stand-in for the IDE platform's BraceHighlightingHandler: the gutter mark that joins the lines of matched braces.
package com.intellij.codeInsight.highlighting

import com.intellij.openapi.editor.markup.LineMarkerRenderer
import java.awt.Color

object BraceHighlightingHandler {
  /** A line down the gutter along the highlighter's lines, with ticks at both ends when [matched]. */
  @JvmStatic
  fun createLineMarkerRenderer(matched: Boolean): LineMarkerRenderer = LineMarkerRenderer { _, g, r ->
    g.color = if (matched) Color.GRAY else Color.RED
    g.drawLine(r.x + 2, r.y, r.x + 2, r.y + r.height - 1)
    if (matched) {
      g.drawLine(r.x + 2, r.y, r.x + r.width - 1, r.y)
      g.drawLine(r.x + 2, r.y + r.height - 1, r.x + r.width - 1, r.y + r.height - 1)
    }
  }
}
