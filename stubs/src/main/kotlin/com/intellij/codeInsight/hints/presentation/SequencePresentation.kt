// Stand-in for the IDE platform's SequencePresentation: presentations side by side; a mouse event goes to the one
// under its point.
package com.intellij.codeInsight.hints.presentation

import java.awt.Point
import java.awt.event.MouseEvent

class SequencePresentation(val presentations: List<InlayPresentation>) : InlayPresentation {
  private var hovered: InlayPresentation? = null

  override val width: Int get() = presentations.sumOf { it.width }
  override val height: Int get() = presentations.maxOfOrNull { it.height } ?: 0

  private fun <T> at(translated: Point, action: (InlayPresentation, Point) -> T): T? {
    var x = 0
    for (presentation in presentations) {
      if (translated.x < x + presentation.width) return action(presentation, Point(translated.x - x, translated.y))
      x += presentation.width
    }
    return null
  }

  override fun mouseClicked(event: MouseEvent, translated: Point) {
    at(translated) { presentation, point -> presentation.mouseClicked(event, point) }
  }

  override fun mouseMoved(event: MouseEvent, translated: Point) {
    val presentation = at(translated) { presentation, point -> presentation.also { it.mouseMoved(event, point) } }
    if (presentation != hovered) hovered?.mouseExited()
    hovered = presentation
  }

  override fun mouseExited() {
    hovered?.mouseExited()
    hovered = null
  }

  override fun toString(): String = presentations.joinToString("")
}
