// Stand-in for the IDE platform's InlayPresentation: a part of an inlay, with its size in pixels, taking the mouse
// events on it (the point translated into the part).
package com.intellij.codeInsight.hints.presentation

import java.awt.Point
import java.awt.event.MouseEvent

interface InlayPresentation {
  val width: Int
  val height: Int

  fun mouseClicked(event: MouseEvent, translated: Point) {}

  fun mouseMoved(event: MouseEvent, translated: Point) {}

  fun mouseExited() {}
}
