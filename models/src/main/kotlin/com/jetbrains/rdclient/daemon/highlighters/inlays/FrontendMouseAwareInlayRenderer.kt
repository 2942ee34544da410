package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.jetbrains.rd.ide.model.InlayMouseEvent

/** An inlay renderer that turns the editor's mouse events on its inlay into the events the backend is sent, or none. */
internal interface FrontendMouseAwareInlayRenderer {
  /**
   * Any of these returning null sends nothing to the backend for that event.
   */
  fun mouseClicked(event: EditorMouseEvent): InlayMouseEvent?

  fun mouseMoved(event: EditorMouseEvent): InlayMouseEvent?

  /** The pointer left [inlay], which it was over at the last move. */
  fun mouseExited(event: EditorMouseEvent, inlay: Inlay<*>): InlayMouseEvent?
}
