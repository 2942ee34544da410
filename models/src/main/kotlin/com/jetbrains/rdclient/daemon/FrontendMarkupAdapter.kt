package com.jetbrains.rdclient.daemon

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.ex.MarkupModelEx
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.impl.event.MarkupModelListener
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.ide.model.RdDaemonModel
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.highlighters.MarkupListenerManager

/**
 * The platform's markup model as the backend's markup sees it: range highlighters made, updated and removed from
 * highlighter elements, the highlighters that came from the backend, and the markup's extensions.
 */
interface FrontendMarkupAdapter {
  val document: Document

  val daemonModel: RdDaemonModel

  /**
   * Changes an existing highlighter in place to match the element, instead of removing it and
   * adding another.
   */
  fun updateHighlighter(highlighter: RangeHighlighterEx, newElement: HighlighterElement)

  /**
   * Returns the highlighter made for the element.
   */
  fun addHighlighter(element: HighlighterElement): RangeHighlighterEx

  /** The backend's highlighters at [offset]. */
  fun getHighlighters(offset: Int): List<RangeHighlighterEx>

  fun removeHighlighter(highlighter: RangeHighlighterEx)

  fun bulkRemoveHighlighters(highlighters: List<RangeHighlighterEx>)

  /** The highlighters made, in the order of [elements]. */
  fun bulkAddHighlighters(elements: List<HighlighterElement>): List<RangeHighlighterEx>

  /**
   * The listener is tied to the lifetime passed with it.
   */
  fun addListener(lifetime: Lifetime, listener: FrontendMarkupAdapterListener)

  fun <T : MarkupModelExtension> getExtension(key: Key<T>): T?

  fun getAllHighlighters(): Array<RangeHighlighterEx>
}

/** The backend's highlighters in the markup. */
val FrontendMarkupAdapter.allHighlighters: Array<RangeHighlighterEx>
  get() = getAllHighlighters()

/** Hears of the markup model's highlighters and of the adapter's bulk changes. */
interface FrontendMarkupAdapterListener : MarkupModelListener {
  // Every hook does nothing by default, so a listener overrides only what it needs.
  fun afterBulkAdd(highlighters: List<RangeHighlighterEx>) {}

  fun beforeBulkRemove(highlighters: List<RangeHighlighterEx>) {}

  fun afterUpdated(highlighter: RangeHighlighterEx) {}
}

/** Makes the adapter of a protocol markup model over the platform's markup model. */
open class FrontendMarkupAdapterFactory {
  /**
   * The new adapter is announced to the listener manager before it is returned, so listeners there
   * know the markup from the start.
   */
  open fun create(rdMarkupModel: RdMarkupModel, ideaMarkup: MarkupModelEx, handler: CompoundHighlighterModelsHandler): FrontendMarkupAdapter =
    FrontendMarkupAdapterImpl(rdMarkupModel, ideaMarkup, handler).also { MarkupListenerManager.getInstance().adapterCreated(ideaMarkup, it) }
}
