// Stand-in for the IDE platform's InlayTextMetrics: a font's metrics in an editor line.
package com.intellij.codeInsight.hints.presentation

import java.awt.FontMetrics

class InlayTextMetrics(private val metrics: FontMetrics, private val lineHeight: Int) {
  val fontHeight: Int get() = metrics.height

  /** The space above the text that centers it in the line. */
  fun offsetFromTop(): Int = (lineHeight - fontHeight) / 2

  fun getStringWidth(text: String): Int = metrics.stringWidth(text)
}
