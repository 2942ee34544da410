package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.jetbrains.rd.ide.model.HoverEventType

/** A gutter icon that wants to know when the mouse enters and leaves it. */
interface IGutterIconRendererWithHover {
  /**
   * Called with the event type both when the mouse enters and when it leaves.
   */
  fun onHover(hoverEvent: HoverEventType)
}
