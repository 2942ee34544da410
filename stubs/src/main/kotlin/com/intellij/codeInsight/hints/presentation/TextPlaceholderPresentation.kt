// Stand-in for the IDE platform's TextPlaceholderPresentation: the room of a text of some length in the inlay font.
package com.intellij.codeInsight.hints.presentation

class TextPlaceholderPresentation(private val length: Int, private val textMetricsStorage: InlayTextMetricsStorage, private val isSmall: Boolean) : InlayPresentation {
  override val width: Int get() = length * textMetricsStorage.getFontMetrics(isSmall).getStringWidth("x")
  override val height: Int get() = textMetricsStorage.getFontMetrics(isSmall).fontHeight

  override fun toString(): String = "_".repeat(length)
}
