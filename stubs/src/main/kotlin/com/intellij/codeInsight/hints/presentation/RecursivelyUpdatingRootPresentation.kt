// Stand-in for the IDE platform's RecursivelyUpdatingRootPresentation: the root of an inlay's presentation, whose
// content an update replaces.
package com.intellij.codeInsight.hints.presentation

import com.intellij.codeInsight.hints.InlayPresentationFactory
import com.intellij.openapi.editor.Editor
import java.awt.Point
import java.awt.event.MouseEvent

class RecursivelyUpdatingRootPresentation(content: InlayPresentation) : InlayPresentation {
  var content: InlayPresentation = content
    private set

  override val width: Int get() = content.width
  override val height: Int get() = content.height

  /**
   * Swaps the content outright; the platform keeps matching parts' state.
   */
  fun update(newPresentationContent: InlayPresentation, @Suppress("unused") editor: Editor, @Suppress("unused") factory: InlayPresentationFactory) {
    content = newPresentationContent
  }

  override fun mouseClicked(event: MouseEvent, translated: Point) = content.mouseClicked(event, translated)

  override fun mouseMoved(event: MouseEvent, translated: Point) = content.mouseMoved(event, translated)

  override fun mouseExited() = content.mouseExited()

  override fun toString(): String = content.toString()
}
