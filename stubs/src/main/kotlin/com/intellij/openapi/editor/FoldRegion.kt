// Stand-in for the IDE platform's FoldRegion: a range of an editor's text that can be collapsed to its placeholder.
package com.intellij.openapi.editor

interface FoldRegion : RangeMarker {
  var isExpanded: Boolean

  val placeholderText: String

  /** The editor whose folding model holds the region. */
  val editor: Editor

  /** Regions of one group expand and collapse together. */
  val group: FoldingGroup?

  /** A region that never expands stays collapsed whatever is asked of it. */
  fun shouldNeverExpand(): Boolean
}
