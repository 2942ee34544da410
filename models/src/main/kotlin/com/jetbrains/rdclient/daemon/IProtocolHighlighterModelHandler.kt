package com.jetbrains.rdclient.daemon

import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.HighlighterModel

/**
 * Turns the backend's highlighter models of one kind into range highlighters: it tells which models it takes, sets a
 * highlighter up from its model (and releases it again), tells whether a highlighter shows a model, and moves a model
 * to another range.
 */
interface IProtocolHighlighterModelHandler {
  /**
   * Only models this handler accepts should be given to its other methods.
   */
  fun accept(model: HighlighterModel): Boolean

  fun initialize(model: HighlighterModel, highlighter: RangeHighlighter)

  /**
   * Does nothing by default, for handlers that keep nothing on the highlighter.
   */
  fun deinitialize(highlighter: RangeHighlighter) {}

  fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean

  /** The model at [startOffset, endOffset), or null when it cannot stand there. */
  fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel?
}
