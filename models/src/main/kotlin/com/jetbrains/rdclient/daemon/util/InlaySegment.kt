package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.util.Segment

/** An inlay as the empty range at its offset, for the text dumps. */
class InlaySegment(val inlay: Inlay<*>) : Segment {
  /**
   * The offset is read on every call, so the segment follows the inlay as the document changes.
   */
  override fun getStartOffset(): Int = inlay.offset

  /**
   * Start equals end, so the segment is always empty.
   */
  override fun getEndOffset(): Int = inlay.offset
}
