/*
 * Turns doc-render folding models from the protocol into gutter renderers for one editor. It
 * stores each renderer in a DocRenderInfo attached to the range highlighter instead of setting it
 * on the highlighter directly. The type check in accept gates the unchecked casts in initialize
 * and move, and compare applies the same check before the shared comparison. move rebuilds the
 * model immutably rather than mutating it.
 */
package com.jetbrains.rdclient.daemon.highlighters.renderedDocs

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.DocRenderFoldingModel
import com.jetbrains.rd.ide.model.GutterMarkActionModel
import com.jetbrains.rd.ide.model.GutterMarkDnDModel
import com.jetbrains.rd.ide.model.GutterMarkHoverModel
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.highlighters.gutterMarks.createRenderer
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator

class FrontendDocRenderFoldingModelHandler(private val gutterMarkActionModel: GutterMarkActionModel,
                                           private val gutterMarkHoverModel: GutterMarkHoverModel,
                                           private val tooltipProvider: FrontendTooltipProvider,
                                           private val dndModel: GutterMarkDnDModel,
                                           val editor: Editor) : IProtocolHighlighterModelHandler {
  override fun accept(model: HighlighterModel): Boolean = model is DocRenderFoldingModel

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    // Throws ClassCastException for any other model type, so callers must only pass models that
    // accept returned true for.
    model as DocRenderFoldingModel

    // Null when the model carries no gutter mark renderer.
    val renderer = model.gutterMarkRenderer?.createRenderer(model.id, highlighter, gutterMarkActionModel,
                                                            gutterMarkHoverModel, tooltipProvider, dndModel)

    // If info already exists, only its gutter renderer is replaced and its region and text are
    // kept. Otherwise new info is created with no region.
    if (highlighter.getDocRenderInfo() != null) {
      highlighter.getDocRenderInfo()?.gutterRenderer = renderer
    }
    else {
      highlighter.setDocRenderInfo(DocRenderInfo(model, renderer))
    }
  }


  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean {
    // Other model types never match, whatever their range.
    if (model !is DocRenderFoldingModel)
      return false
    return HighlighterModelAgnosticComparator.compare(model, highlighter)
  }

  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel {
    model as DocRenderFoldingModel
    // Copies every field unchanged except the range. For example, a model at 10..40 moved to
    // 12..42 keeps its text, owner id and renderer.
    return DocRenderFoldingModel(model.textToRender, model.ownerId,
                                 model.gutterMarkRenderer, model.layer, model.isExactRange, model.documentVersion,
                                 model.isGreedyToLeft, model.isGreedyToRight, model.isThinErrorStripeMark, model.textToHighlight,
                                 model.textAttributesKey, model.id, model.properties, startOffset,
                                 endOffset)
  }
}
