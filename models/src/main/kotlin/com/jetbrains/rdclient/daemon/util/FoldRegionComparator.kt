package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.editor.FoldRegion

/** Orders fold regions by their ranges (at one start the longer first), then by placeholder text. */
object FoldRegionComparator : Comparator<FoldRegion> {
  /**
   * Equal ranges fall back to the placeholder text, so regions on one range still get a fixed
   * order.
   */
  override fun compare(r1: FoldRegion, r2: FoldRegion): Int =
    SegmentComparator.compare(r1, r2).takeIf { it != 0 } ?: r1.placeholderText.compareTo(r2.placeholderText)
}
