/*
 * Turns doc-render highlighter models from the protocol into gutter renderers for one editor.
 * Unlike the folding handler, it puts the renderer straight on the range highlighter. When a
 * renderer is made, the highlighter is excluded from diff editors and the renderer starts hidden.
 * Comparison and moving follow the same pattern: check the model type, then compare, or rebuild
 * with new offsets.
 */
package com.jetbrains.rdclient.daemon.highlighters.renderedDocs

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.MarkupEditorFilterFactory
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.DocRenderHighlighterModel
import com.jetbrains.rd.ide.model.GutterMarkActionModel
import com.jetbrains.rd.ide.model.GutterMarkDnDModel
import com.jetbrains.rd.ide.model.GutterMarkHoverModel
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.highlighters.gutterMarks.createRenderer
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator

class FrontendDocRenderHighlighterModelHandler(private val gutterMarkActionModel: GutterMarkActionModel,
                                               private val gutterMarkHoverModel: GutterMarkHoverModel,
                                               private val tooltipProvider: FrontendTooltipProvider,
                                               private val dndModel: GutterMarkDnDModel,
                                               val editor: Editor) : IProtocolHighlighterModelHandler {
  override fun accept(model: HighlighterModel): Boolean = model is DocRenderHighlighterModel

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    // Throws ClassCastException for other model types, so only models passing accept may reach
    // here.
    model as DocRenderHighlighterModel

    // The also block runs only when a renderer was created, so a model without a gutter mark
    // leaves the editor filter as it was.
    val renderer = model.gutterMarkRenderer?.createRenderer(model.id, highlighter, gutterMarkActionModel,
                                                            gutterMarkHoverModel, tooltipProvider, dndModel)
      ?.also {
        highlighter.editorFilter = MarkupEditorFilterFactory.createIsNotDiffFilter()
        it.isVisible = false
      }

    // Assigned even when null, which leaves the highlighter with no gutter icon.
    highlighter.gutterIconRenderer = renderer
  }


  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean {
    // Other model types never match, whatever their range.
    if (model !is DocRenderHighlighterModel)
      return false
    return HighlighterModelAgnosticComparator.compare(model, highlighter)
  }

  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel {
    model as DocRenderHighlighterModel
    // Copies all fields except the range. This model has no text or owner id, unlike
    // DocRenderFoldingModel.
    return DocRenderHighlighterModel(
      model.gutterMarkRenderer, model.layer, model.isExactRange, model.documentVersion,
      model.isGreedyToLeft, model.isGreedyToRight, model.isThinErrorStripeMark, model.textToHighlight,
      model.textAttributesKey, model.id, model.properties, startOffset, endOffset)
  }
}
