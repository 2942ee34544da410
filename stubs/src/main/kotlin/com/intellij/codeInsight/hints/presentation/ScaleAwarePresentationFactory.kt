// Stand-in for the IDE platform's ScaleAwarePresentationFactory: insets, containers, line centering and icons sized to
// the editor's font.
package com.intellij.codeInsight.hints.presentation

import com.intellij.codeInsight.hints.InlayPresentationFactory
import com.intellij.codeInsight.hints.InlayPresentationFactory.Padding
import com.intellij.codeInsight.hints.InlayPresentationFactory.RoundedCorners
import com.intellij.openapi.editor.impl.EditorImpl
import java.awt.Color
import javax.swing.Icon

class ScaleAwarePresentationFactory(val editor: EditorImpl, @Suppress("unused") private val factory: PresentationFactory) : InlayPresentationFactory {
  fun inset(base: InlayPresentation, left: Int, right: Int, top: Int, down: Int): InlayPresentation = InsetPresentation(base, left, right, top, down)

  fun container(presentation: InlayPresentation, padding: Padding?, roundedCorners: RoundedCorners?, background: Color?, backgroundAlpha: Float): InlayPresentation {
    val padded = padding?.let { inset(presentation, it.left, it.right, it.top, it.bottom) } ?: presentation
    return roundedCorners?.let { RoundWithBackgroundPresentation(padded, it.arcWidth, it.arcHeight, background, backgroundAlpha) } ?: padded
  }

  fun lineCentered(presentation: InlayPresentation): InlayPresentation =
    DynamicInsetPresentation(presentation, CenteredInsetValueProvider(presentation, InlayTextMetricsStorage(editor), 0))

  /**
   * Unscaled icon here, fontShift ignored; the platform scales it to the editor's font.
   */
  fun icon(icon: Icon, @Suppress("unused") debugName: String, @Suppress("unused") fontShift: Int): InlayPresentation = IconPresentation(icon, editor.component)
}
