// Stand-in for the IDE platform's TextInlayPresentation: a text in the inlay font.
package com.intellij.codeInsight.hints.presentation

class TextInlayPresentation(private val textMetricsStorage: InlayTextMetricsStorage, private val isSmall: Boolean, val text: String) : InlayPresentation {
  override val width: Int get() = textMetricsStorage.getFontMetrics(isSmall).getStringWidth(text)
  override val height: Int get() = textMetricsStorage.getFontMetrics(isSmall).fontHeight

  override fun toString(): String = text
}
