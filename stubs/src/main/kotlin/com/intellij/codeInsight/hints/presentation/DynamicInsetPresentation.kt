// Stand-in for the IDE platform's DynamicInsetPresentation: a presentation with insets around it, asked of its provider
// each time; mouse events inside the insets go to the presentation.
package com.intellij.codeInsight.hints.presentation

import java.awt.Point
import java.awt.event.MouseEvent

open class DynamicInsetPresentation(presentation: InlayPresentation, private val valueProvider: InsetValueProvider) : StaticDelegatePresentation(presentation) {
  override val width: Int get() = presentation.width + valueProvider.left + valueProvider.right
  override val height: Int get() = presentation.height + valueProvider.top + valueProvider.down

  private fun inner(translated: Point): Point? {
    val point = Point(translated.x - valueProvider.left, translated.y - valueProvider.top)
    return point.takeIf { it.x >= 0 && it.y >= 0 && it.x < presentation.width && it.y < presentation.height }
  }

  override fun mouseClicked(event: MouseEvent, translated: Point) {
    inner(translated)?.let { presentation.mouseClicked(event, it) }
  }

  override fun mouseMoved(event: MouseEvent, translated: Point) {
    inner(translated)?.let { presentation.mouseMoved(event, it) } ?: presentation.mouseExited()
  }
}
