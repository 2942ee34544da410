// Stand-in for the IDE platform's MarkupModelImpl: the highlighters of a document in a list; a highlighter whose range
// an edit took away is dropped from the model. Listeners hear of additions, removals and attribute changes; changes
// made inside a batch are told once at its end.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.ex.MarkupModelEx
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.impl.event.MarkupModelListener
import com.intellij.openapi.editor.markup.HighlighterTargetArea
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.Processor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

open class MarkupModelImpl(private val document: Document) : UserDataHolderBase(), MarkupModelEx {
  private val highlighters = CopyOnWriteArrayList<RangeHighlighterImpl>()
  private val listeners = CopyOnWriteArrayList<MarkupModelListener>()
  private var batched: RangeHighlighterEx? = null

  override fun getDocument(): Document = document

  private fun validHighlighters(): List<RangeHighlighterImpl> {
    highlighters.removeIf { !it.isValid }
    return highlighters
  }

  override fun getAllHighlighters(): Array<RangeHighlighter> = validHighlighters().toTypedArray()

  override fun addRangeHighlighter(textAttributesKey: TextAttributesKey?, startOffset: Int, endOffset: Int, layer: Int,
                                   targetArea: HighlighterTargetArea): RangeHighlighter =
    addRangeHighlighterAndChangeAttributes(textAttributesKey, startOffset, endOffset, layer, targetArea, false, null)

  override fun addRangeHighlighterAndChangeAttributes(textAttributesKey: TextAttributesKey?, startOffset: Int, endOffset: Int, layer: Int,
                                                      targetArea: HighlighterTargetArea, isPersistent: Boolean,
                                                      changeAttributesAction: Consumer<in RangeHighlighterEx>?): RangeHighlighterEx {
    val highlighter = RangeHighlighterImpl(this, startOffset, endOffset, layer, targetArea, textAttributesKey)
    if (changeAttributesAction != null) runBatch(highlighter) { changeAttributesAction.accept(highlighter) }
    highlighters.add(highlighter)
    listeners.forEach { it.afterAdded(highlighter) }
    return highlighter
  }

  override fun changeAttributesInBatch(highlighter: RangeHighlighterEx, changeAttributesAction: Consumer<in RangeHighlighterEx>) {
    runBatch(highlighter) { changeAttributesAction.accept(highlighter) }
    // This fires even when the action changed nothing, and always with both flags true. The
    // platform fires only on a change, with the flags that match it.
    listeners.forEach { it.attributesChanged(highlighter, true, true) }
  }

  private fun runBatch(highlighter: RangeHighlighterEx, action: () -> Unit) {
    val outer = batched
    batched = highlighter
    try {
      action()
    }
    finally {
      batched = outer
    }
  }

  internal fun fireAttributesChanged(highlighter: RangeHighlighterEx, renderersChanged: Boolean, fontStyleOrColorChanged: Boolean) {
    if (batched === highlighter || highlighter !in highlighters) return
    listeners.forEach { it.attributesChanged(highlighter, renderersChanged, fontStyleOrColorChanged) }
  }

  override fun removeHighlighter(rangeHighlighter: RangeHighlighter) {
    if (!highlighters.contains(rangeHighlighter)) return
    listeners.forEach { it.beforeRemoved(rangeHighlighter as RangeHighlighterEx) }
    highlighters.remove(rangeHighlighter)
    rangeHighlighter.dispose()
  }

  override fun removeAllHighlighters() {
    highlighters.toList().forEach { removeHighlighter(it) }
  }

  override fun processRangeHighlightersOverlappingWith(startOffset: Int, endOffset: Int, processor: Processor<in RangeHighlighterEx>): Boolean {
    for (highlighter in validHighlighters()) {
      if (highlighter.startOffset <= endOffset && highlighter.endOffset >= startOffset && !processor.process(highlighter)) return false
    }
    return true
  }

  override fun addMarkupModelListener(parentDisposable: Disposable, listener: MarkupModelListener) {
    listeners.add(listener)
    Disposer.register(parentDisposable, Disposable { listeners.remove(listener) })
  }
}
