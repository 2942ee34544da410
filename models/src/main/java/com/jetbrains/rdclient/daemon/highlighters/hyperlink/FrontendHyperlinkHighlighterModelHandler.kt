/*
 * Turns protocol hyperlink highlighter models into clickable hyperlinks in a frontend editor.
 * accept picks out HyperlinkHighlighterModel. initialize wraps the model in a HyperlinkInfo,
 * applies the registered text attributes and registers the highlighter with the editor's hyperlink
 * support. compare delegates to the shared comparator, and move rebuilds the model at new offsets.
 * initialize and move cast without checking, so they rely on accept having returned true.
 */
package com.jetbrains.rdclient.daemon.highlighters.hyperlink

import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.HyperlinkHighlighterModel
import com.jetbrains.rd.ide.model.HyperlinkNavigateModel
import com.jetbrains.rd.platform.daemon.TextAttributesRegistrationHost
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator

class FrontendHyperlinkHighlighterModelHandler(private val editor: EditorImpl,
                                               val project: Project?,
                                               private val hyperlinkNavigateModel: HyperlinkNavigateModel
) : IProtocolHighlighterModelHandler {

  override fun accept(model: HighlighterModel): Boolean {
    return model is HyperlinkHighlighterModel
  }

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    model as HyperlinkHighlighterModel
    val hyperlinkInfo = object : HyperlinkInfo {
      override fun navigate(project: Project) {
        // The project argument is ignored: only model.id goes over the navigate signal, so the
        // receiving side must resolve the target from that id alone.
        hyperlinkNavigateModel.navigate.fire(model.id)
      }
      override fun includeInOccurenceNavigation(): Boolean = model.includeInOccurenceNavigation
    }

    // When the model carries no key, the highlighter keeps the text attributes key it already had.
    model.textAttributesKey?.let { highlighter.textAttributesKey = TextAttributesRegistrationHost.getInstance().getTextAttributesKey(it) }

    val support = EditorHyperlinkSupport.get(editor)
    support.createHyperlink(highlighter, hyperlinkInfo)
  }

  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean {
    return HighlighterModelAgnosticComparator.compare(model, highlighter)
  }

  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel {
    model as HyperlinkHighlighterModel
    // Every field is copied unchanged except the offsets, which come from the arguments. Arguments
    // are passed by position, so their order must match the generated constructor exactly.
    return HyperlinkHighlighterModel(model.includeInOccurenceNavigation,
                                     model.layer,
                                     model.isExactRange,
                                     model.documentVersion,
                                     model.isGreedyToLeft, model.isGreedyToRight, model.isThinErrorStripeMark, model.textToHighlight,
                                     model.textAttributesKey, model.id, model.properties, startOffset, endOffset)
  }
}
