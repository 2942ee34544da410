/*
 * Applies matched-brace line marker models to range highlighters. Apart from its type, the model's
 * data is never consulted when rendering. Every accepted highlighter gets the platform's brace
 * line marker renderer and an editor filter that excludes diff editors. `compare` defers to the
 * shared model-agnostic comparator, and `move` copies the model to new offsets.
 */
package com.jetbrains.rdclient.daemon.highlighters.lineMarkers

import com.intellij.codeInsight.highlighting.BraceHighlightingHandler
import com.intellij.openapi.editor.markup.LineMarkerRenderer
import com.intellij.openapi.editor.markup.MarkupEditorFilterFactory
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.MatchedBraceLineMarkerModel
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator

class FrontendMatchedBraceModelHandler : IProtocolHighlighterModelHandler {
  override fun accept(model: HighlighterModel): Boolean = model is MatchedBraceLineMarkerModel

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    // The cast only checks the type, since nothing from the model is read afterwards, and it
    // throws if `accept` was skipped.
    model as MatchedBraceLineMarkerModel
    // A new renderer is created for each highlighter, always with the argument `true`.
    val renderer: LineMarkerRenderer = BraceHighlightingHandler.createLineMarkerRenderer(true)

    highlighter.lineMarkerRenderer = renderer
    // The not-diff filter keeps these brace markers from being drawn in diff editors.
    highlighter.editorFilter = MarkupEditorFilterFactory.createIsNotDiffFilter()
  }

  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean = HighlighterModelAgnosticComparator.compare(model, highlighter)

  /**
   * All fields except the offsets are copied, and the second constructor argument is always false
   * rather than taken from the original model.
   */
  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel = (model as MatchedBraceLineMarkerModel).run {
    MatchedBraceLineMarkerModel(layer,
                                false,
                                documentVersion,
                                isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark,
                                textToHighlight,
                                textAttributesKey,
                                id,
                                properties,
                                startOffset, endOffset)
  }
}
