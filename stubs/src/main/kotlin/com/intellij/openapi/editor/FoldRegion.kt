// Stand-in for the IDE platform's FoldRegion: a range of an editor's text that can be collapsed to its placeholder.
package com.intellij.openapi.editor

interface FoldRegion : RangeMarker {
  var isExpanded: Boolean

  val placeholderText: String
}
