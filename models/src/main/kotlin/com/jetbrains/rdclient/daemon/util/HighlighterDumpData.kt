package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.util.Segment

/** A highlighter as a text dump shows it: its range, its tag (none skips it) and the text after the tag's name. */
data class HighlighterDumpData(
  private val start: Int,
  private val end: Int,
  val tagName: String?,
  val additionalText: String?,
) : Segment {
  /**
   * Start and end are stored as given; the dump code relies on start <= end.
   */
  override fun getStartOffset(): Int = start

  override fun getEndOffset(): Int = end

  /** By range (at one start the longer first), then by tag name. */
  object HighlightersDumpDataComparator : Comparator<HighlighterDumpData> {
    /**
     * compareValues puts a null tag before any named one on the same range.
     */
    override fun compare(d1: HighlighterDumpData, d2: HighlighterDumpData): Int =
      SegmentComparator.compare(d1, d2).takeIf { it != 0 } ?: compareValues(d1.tagName, d2.tagName)
  }
}
