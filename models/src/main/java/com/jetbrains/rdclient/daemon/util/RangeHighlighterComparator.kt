/*
 * Orders highlighters by segment position first and then by attribute key name.
 */
package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.editor.markup.RangeHighlighter
import java.util.Comparator

object RangeHighlighterComparator : Comparator<RangeHighlighter> {
  override fun compare(h1: RangeHighlighter, h2: RangeHighlighter): Int {
    val result = SegmentComparator.compare(h1, h2)
    if (result != 0) return result
    // A missing attribute key compares as the empty string, so it sorts before any named key.
    val attributesKey1 = h1.attributeKey?.externalName ?: ""
    val attributesKey2 = h2.attributeKey?.externalName ?: ""
    return (attributesKey1).compareTo(attributesKey2)
  }
}
