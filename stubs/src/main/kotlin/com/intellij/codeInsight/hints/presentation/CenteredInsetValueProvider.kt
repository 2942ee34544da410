// Stand-in for the IDE platform's CenteredInsetValueProvider: a left inset and the space above a presentation that
// centers it in the editor's line.
package com.intellij.codeInsight.hints.presentation

class CenteredInsetValueProvider(private val presentation: InlayPresentation, private val textMetricsStorage: InlayTextMetricsStorage, override val left: Int) : InsetValueProvider {
  override val top: Int get() = maxOf(0, (textMetricsStorage.editor.lineHeight - presentation.height) / 2)
}
