// Stand-in for the IDE platform's FoldingModelImpl: an editor's fold regions, range markers of its document kept in
// offset order; nested regions are allowed, crossing ones are not. Listeners hear of each region expanded or collapsed
// and of the end of each (outermost) batch operation. A custom region covers whole lines and is drawn by its renderer.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.CustomFoldRegion
import com.intellij.openapi.editor.CustomFoldRegionRenderer
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.editor.FoldingGroup
import com.intellij.openapi.editor.ex.FoldingListener
import com.intellij.openapi.editor.ex.FoldingModelEx
import com.intellij.openapi.util.Disposer

class FoldingModelImpl(private val editor: Editor) : FoldingModelEx {
  private val regions = ArrayList<FoldRegion>()
  private val listeners = ArrayList<FoldingListener>()
  private var batchDepth = 0

  /** Whether the editor's first foldings are still being made. */
  var isFoldInitializationInProgress: Boolean = false
    private set

  private open inner class FoldRegionImpl(start: Int, end: Int, override val placeholderText: String,
                                     override val group: FoldingGroup?, private val neverExpands: Boolean, expanded: Boolean = true) :
    RangeMarkerImpl(editor.document, start, end), FoldRegion {
    override val editor: Editor get() = this@FoldingModelImpl.editor

    override var isExpanded: Boolean = expanded
      set(value) {
        val expanded = value && !neverExpands
        if (field == expanded) return
        field = expanded
        runBatchFoldingOperation { listeners.toList().forEach { it.onFoldRegionStateChange(this) } }
      }

    override fun shouldNeverExpand(): Boolean = neverExpands
  }

  private inner class CustomFoldRegionImpl(start: Int, end: Int, override val renderer: CustomFoldRegionRenderer) :
    FoldRegionImpl(start, end, "", null, false, expanded = false), CustomFoldRegion

  override val allFoldRegions: Array<FoldRegion>
    get() {
      regions.removeIf { !it.isValid }
      return regions.sortedWith(compareBy<FoldRegion> { it.startOffset }.thenByDescending { it.endOffset }).toTypedArray()
    }

  override fun addFoldRegion(startOffset: Int, endOffset: Int, placeholderText: String): FoldRegion? =
    createFoldRegion(startOffset, endOffset, placeholderText, null, false)

  /** Adds a region of [group] (or of none), or gives null when it would cross an existing one or repeat its range. */
  fun createFoldRegion(startOffset: Int, endOffset: Int, placeholderText: String, group: FoldingGroup?, neverExpands: Boolean): FoldRegion? {
    if (startOffset >= endOffset) return null
    val crosses = allFoldRegions.any {
      it.startOffset < startOffset && startOffset < it.endOffset && it.endOffset < endOffset ||
      startOffset < it.startOffset && it.startOffset < endOffset && endOffset < it.endOffset ||
      it.startOffset == startOffset && it.endOffset == endOffset
    }
    if (crosses) return null
    return FoldRegionImpl(startOffset, endOffset, placeholderText, group, neverExpands).also {
      if (neverExpands) it.isExpanded = false
      regions.add(it)
    }
  }

  override fun addCustomLinesFolding(startLine: Int, endLine: Int, renderer: CustomFoldRegionRenderer): CustomFoldRegion? {
    val document = editor.document
    val start = document.getLineStartOffset(startLine)
    val end = document.getLineEndOffset(endLine)
    if (start >= end || allFoldRegions.any { it.startOffset < end && start < it.endOffset }) return null
    return CustomFoldRegionImpl(start, end, renderer).also { regions.add(it) }
  }

  /** The region at exactly [startOffset, endOffset), or null. */
  fun getFoldRegion(startOffset: Int, endOffset: Int): FoldRegion? =
    allFoldRegions.firstOrNull { it.startOffset == startOffset && it.endOffset == endOffset }

  fun getGroupedRegions(group: FoldingGroup): List<FoldRegion> = allFoldRegions.filter { it.group == group }

  override fun removeFoldRegion(region: FoldRegion) {
    if (regions.remove(region)) region.dispose()
  }

  /** The regions that overlap [startOffset, endOffset). */
  fun getRegionsOverlappingWith(startOffset: Int, endOffset: Int): MutableList<FoldRegion> =
    allFoldRegions.filter { it.startOffset < endOffset && it.endOffset > startOffset }.toMutableList()

  override fun runBatchFoldingOperation(operation: Runnable) {
    batchDepth++
    try {
      operation.run()
    }
    finally {
      if (--batchDepth == 0) listeners.toList().forEach { it.onFoldProcessingEnd() }
    }
  }

  /** A batch operation that leaves a caret inside a collapsed region where it is (the stand-in moves no carets). */
  fun runBatchFoldingOperationDoNotCollapseCaret(operation: Runnable) = runBatchFoldingOperation(operation)

  fun onFoldInitializationStatusChanged(inProgress: Boolean) {
    isFoldInitializationInProgress = inProgress
  }

  override fun addListener(listener: FoldingListener, parentDisposable: Disposable) {
    listeners.add(listener)
    Disposer.register(parentDisposable, Disposable { listeners.remove(listener) })
  }
}
