/*
 * Handles folding highlighter models that come from the backend. accept selects them, initialize
 * attaches or refreshes the FoldingInfo on a range highlighter, compare checks whether an existing
 * highlighter still matches a model, and move rebuilds a model at new offsets. The other three
 * methods cast unconditionally, so they rely on accept having filtered the model first.
 */
package com.jetbrains.rdclient.daemon.highlighters.foldings

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.FoldingHighlighterModel
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler

class FrontendCodeFoldingModelHandler : IProtocolHighlighterModelHandler {
  companion object {
    private val LOG = logger<FrontendCodeFoldingModelHandler>()
  }

  override fun accept(model: HighlighterModel): Boolean = model is FoldingHighlighterModel

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    model as FoldingHighlighterModel
    val markupInfo = highlighter.foldingInfo
    // An existing FoldingInfo is updated in place: its attributeId stays as it was, and only the
    // placeholder and the default collapse state change.
    if (markupInfo != null) {
      markupInfo.placeholderText = model.placeholderText
      markupInfo.collapsedByDefault = model.collapsedByDefault
    }
    else {
      // Empty or reversed ranges, for example start 10 and end 10, get no FoldingInfo and are only
      // logged.
      if (model.start < model.end) {
        highlighter.foldingInfo = FoldingInfo(model)
      }
      else {
        LOG.warn("Folding have invalid length, ignore it: ${model.printToString()}")
      }
    }
  }

  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean {
    model as FoldingHighlighterModel
    if (!highlighter.isValid) return false
    // A difference in offsets, placeholder or attributeId gives false; collapsedByDefault is not
    // compared, so a change in it alone still counts as a match.
    if (highlighter.startOffset != model.start ||
        highlighter.endOffset != model.end ||
        model.placeholderText != highlighter.foldingInfo?.placeholderText ||
        model.properties.attributeId != (highlighter.foldingInfo?.attributeId)) {
      return false
    }

    return true
  }

  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel {
    model as FoldingHighlighterModel
    // Copies every field of the model except the offsets, which take the given values.
    return FoldingHighlighterModel(
      model.placeholderText,
      model.collapsedByDefault,
      model.groupId,
      model.neverExpands,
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
