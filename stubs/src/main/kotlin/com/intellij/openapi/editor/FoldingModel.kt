// Stand-in for the IDE platform's FoldingModel: the fold regions of an editor.
package com.intellij.openapi.editor

interface FoldingModel {
  val allFoldRegions: Array<FoldRegion>

  /** Adds a region, or gives null when it would cross an existing one. */
  fun addFoldRegion(startOffset: Int, endOffset: Int, placeholderText: String): FoldRegion?

  fun removeFoldRegion(region: FoldRegion)

  /** Adds a collapsed region of the whole lines [startLine]..[endLine] drawn by [renderer], or gives null when it would cross one. */
  fun addCustomLinesFolding(startLine: Int, endLine: Int, renderer: CustomFoldRegionRenderer): CustomFoldRegion?

  /** Whether [offset] is inside a collapsed region. */
  fun isOffsetCollapsed(offset: Int): Boolean = allFoldRegions.any { !it.isExpanded && offset >= it.startOffset && offset < it.endOffset }

  /** Runs changes of the regions as one operation. */
  fun runBatchFoldingOperation(operation: Runnable)
}
