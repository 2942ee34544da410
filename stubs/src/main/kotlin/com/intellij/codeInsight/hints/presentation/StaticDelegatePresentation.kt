// Stand-in for the IDE platform's StaticDelegatePresentation: a presentation that is another one, with its size and
// mouse events.
package com.intellij.codeInsight.hints.presentation

import java.awt.Point
import java.awt.event.MouseEvent

open class StaticDelegatePresentation(val presentation: InlayPresentation) : InlayPresentation {
  override val width: Int get() = presentation.width
  override val height: Int get() = presentation.height

  override fun mouseClicked(event: MouseEvent, translated: Point) = presentation.mouseClicked(event, translated)

  override fun mouseMoved(event: MouseEvent, translated: Point) = presentation.mouseMoved(event, translated)

  override fun mouseExited() = presentation.mouseExited()

  override fun toString(): String = presentation.toString()
}
