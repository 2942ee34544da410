/*
 * Computes the inlay's top inset on every read as the offset from top of the font metrics fetched
 * from textMetricsStorage with true.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.codeInsight.hints.presentation.InlayTextMetricsStorage
import com.intellij.codeInsight.hints.presentation.InsetValueProvider

internal class FrontendInlayWithPresentationModelSupportToPresentationValueProviderClosure(private val textMetricsStorage: InlayTextMetricsStorage) : InsetValueProvider {
  override val top: Int
    get() = textMetricsStorage.getFontMetrics(true).offsetFromTop()
}
