// Stand-in for the IDE platform's WithCursorOnHoverPresentation: a presentation that shows a cursor in the editor while
// the mouse is over it.
package com.intellij.codeInsight.hints.presentation

import com.intellij.openapi.editor.impl.EditorImpl
import java.awt.Cursor
import java.awt.Point
import java.awt.event.MouseEvent

class WithCursorOnHoverPresentation(presentation: InlayPresentation, val cursor: Cursor, private val editor: EditorImpl) : StaticDelegatePresentation(presentation) {
  override fun mouseMoved(event: MouseEvent, translated: Point) {
    super.mouseMoved(event, translated)
    editor.contentComponent.cursor = cursor
  }

  override fun mouseExited() {
    super.mouseExited()
    editor.contentComponent.cursor = null
  }
}
