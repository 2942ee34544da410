// Stand-in for the IDE platform's TextInsetValueProvider: the space above inlay text that centers it in the line.
package com.intellij.codeInsight.hints.presentation

class TextInsetValueProvider(private val textMetricsStorage: InlayTextMetricsStorage, private val isSmall: Boolean) : InsetValueProvider {
  override val top: Int get() = textMetricsStorage.getFontMetrics(isSmall).offsetFromTop()
}
