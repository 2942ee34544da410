package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.editor.markup.RangeHighlighter

/** Orders folding and inlay highlighters by their ranges (at one start the longer first, so their tags nest). */
object FoldingHighlighterComparator : Comparator<RangeHighlighter> {
  /**
   * Highlighters on the same range compare as equal.
   */
  override fun compare(h1: RangeHighlighter, h2: RangeHighlighter): Int = SegmentComparator.compare(h1, h2)
}
