package com.jetbrains.rdclient.daemon.highlighters.indentGuides

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.IndentGuideHighlighterModel
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator

/**
 * The backend's indent guides on a document's markup: each indent guide highlighter keeps its indent level, by which
 * the indent guide caret listener finds the guide at the caret.
 */
class FrontendIndentGuideHighlighterModelHandler : IProtocolHighlighterModelSupport, IProtocolHighlighterModelHandler {
  /**
   * The handler keeps no state of its own, so this one instance serves every markup.
   */
  override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel,
                             document: Document): IProtocolHighlighterModelHandler = this

  override fun accept(model: HighlighterModel): Boolean = model is IndentGuideHighlighterModel

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    // Stored on the highlighter because compare and the caret listener read the level there, not
    // from the model.
    highlighter.putUserData(INDENT_LEVEL_KEY, (model as IndentGuideHighlighterModel).indentLevel)
  }

  /**
   * A highlighter matches only when the common fields agree and the indent level is equal; a level
   * change alone means no match.
   */
  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean =
    HighlighterModelAgnosticComparator.compare(model, highlighter) &&
    highlighter.getUserData(INDENT_LEVEL_KEY) == (model as IndentGuideHighlighterModel).indentLevel

  /**
   * Copies every field but the range, so a moved guide keeps its indent level, id and attributes.
   */
  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel = with(model as IndentGuideHighlighterModel) {
    IndentGuideHighlighterModel(indentLevel, layer, isExactRange, documentVersion, isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark,
                                textToHighlight, textAttributesKey, id, properties, startOffset, endOffset)
  }

  companion object {
    /**
     * Private key: other code reads the level only through getIndentLevel.
     */
    private val INDENT_LEVEL_KEY = Key<Int>("FrontendIndentGuideHighlighterModelHandler.indentLevel")

    /** The indent level of a backend indent guide highlighter, or null for any other highlighter. */
    fun getIndentLevel(highlighter: RangeHighlighterEx): Int? = highlighter.getUserData(INDENT_LEVEL_KEY)
  }
}
