package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.GutterMarkActionModel
import com.jetbrains.rd.ide.model.GutterMarkDnDModel
import com.jetbrains.rd.ide.model.GutterMarkHighlighterModel
import com.jetbrains.rd.ide.model.GutterMarkHoverModel
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.platform.daemon.TextAttributesRegistrationHost
import com.jetbrains.rd.platform.daemon.toTextAttributes
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator

/**
 * Builds gutter icon highlighters from GutterMarkHighlighterModel and rebuilds models at new
 * offsets.
 */
class FrontendGutterMarkModelHandler(
  private val gutterMarkActionModel: GutterMarkActionModel,
  private val gutterMarkHoverModel: GutterMarkHoverModel,
  private val tooltipProvider: FrontendTooltipProvider,
  private val dndModel: GutterMarkDnDModel
) : IProtocolHighlighterModelHandler {

  override fun accept(model: HighlighterModel): Boolean {
    return model is GutterMarkHighlighterModel
  }

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    // Callers must have had `accept` return true; any other model fails this cast.
    model as GutterMarkHighlighterModel

    // A text attributes key wins over raw attributes.
    model.textAttributesKey?.let {
      highlighter.textAttributesKey = TextAttributesRegistrationHost.getInstance().getTextAttributesKey(it)
    }

    // Raw attributes apply only when there is no key, and only to a RangeHighlighterEx.
    if (model.textAttributesKey == null) {
      model.textAttributes?.let {
        (highlighter as? RangeHighlighterEx)?.textAttributes = toTextAttributes(it)
      }
    }
    highlighter.gutterIconRenderer = createRenderer(
      model.gutterMarkRenderer, model.id, highlighter, gutterMarkActionModel, gutterMarkHoverModel, tooltipProvider, dndModel)
  }

  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean {
    model as GutterMarkHighlighterModel
    return HighlighterModelAgnosticComparator.compare(model, highlighter)
  }

  /**
   * Every field is carried over unchanged, including documentVersion and id. Only the start and
   * end offsets take the new values.
   */
  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel {
    model as GutterMarkHighlighterModel
    return GutterMarkHighlighterModel(
      model.gutterMarkRenderer,
      model.textAttributes,
      model.layer,
      model.isExactRange,
      model.documentVersion,
      model.isGreedyToLeft,
      model.isGreedyToRight,
      model.isThinErrorStripeMark,
      model.textToHighlight,
      model.textAttributesKey,
      model.id,
      model.properties,
      startOffset,
      endOffset
    )
  }

}
