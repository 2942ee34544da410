// Stand-in for the IDE platform's FoldingModelImpl: an editor's fold regions, range markers of its document kept in
// offset order; nested regions are allowed, crossing ones are not.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.editor.ex.FoldingModelEx

class FoldingModelImpl(private val document: Document) : FoldingModelEx {
  private val regions = ArrayList<FoldRegion>()

  private class FoldRegionImpl(document: Document, start: Int, end: Int, override val placeholderText: String) :
    RangeMarkerImpl(document, start, end), FoldRegion {
    override var isExpanded: Boolean = true
  }

  override val allFoldRegions: Array<FoldRegion>
    get() {
      regions.removeIf { !it.isValid }
      return regions.sortedWith(compareBy<FoldRegion> { it.startOffset }.thenByDescending { it.endOffset }).toTypedArray()
    }

  override fun addFoldRegion(startOffset: Int, endOffset: Int, placeholderText: String): FoldRegion? {
    if (startOffset >= endOffset) return null
    val crosses = allFoldRegions.any {
      it.startOffset < startOffset && startOffset < it.endOffset && it.endOffset < endOffset ||
      startOffset < it.startOffset && it.startOffset < endOffset && endOffset < it.endOffset ||
      it.startOffset == startOffset && it.endOffset == endOffset
    }
    if (crosses) return null
    return FoldRegionImpl(document, startOffset, endOffset, placeholderText).also { regions.add(it) }
  }

  override fun removeFoldRegion(region: FoldRegion) {
    if (regions.remove(region)) region.dispose()
  }

  /** The regions that overlap [startOffset, endOffset). */
  fun getRegionsOverlappingWith(startOffset: Int, endOffset: Int): MutableList<FoldRegion> =
    allFoldRegions.filter { it.startOffset < endOffset && it.endOffset > startOffset }.toMutableList()

  override fun runBatchFoldingOperation(operation: Runnable) = operation.run()
}
