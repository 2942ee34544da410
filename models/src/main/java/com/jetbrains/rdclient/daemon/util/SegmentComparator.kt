/*
 * Sorts by start ascending and, when starts are equal, by end descending, so (2,9) precedes the
 * nested (2,5).
 */
package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.util.Segment
import java.util.Comparator

object SegmentComparator : Comparator<Segment> {
  override fun compare(h1: Segment, h2: Segment): Int {
    val result = h1.startOffset.compareTo(h2.startOffset)
    if (result != 0) return result
    return h2.endOffset.compareTo(h1.endOffset)
  }
}
