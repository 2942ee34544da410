package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.codeInsight.hints.HorizontalConstrainedPresentation
import com.intellij.codeInsight.hints.HorizontalConstraints
import com.intellij.codeInsight.hints.presentation.InlayTextMetricsStorage
import com.intellij.codeInsight.hints.presentation.RecursivelyUpdatingRootPresentation
import com.intellij.codeInsight.hints.presentation.TextInlayPresentation
import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Disposer
import com.intellij.util.SmartList
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.HintInlayHighlighterModel
import com.jetbrains.rd.ide.model.InlayPlacement
import com.jetbrains.rd.ui.toSimpleText
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator

/**
 * The backend's hint inlays of an editor: each hint highlighter becomes an inline or after-line-end inlay of the editor
 * whose [FrontendInlineHintRenderer] shows the hint's text. Hints of push-to-hint mode stand in the editor only while
 * that mode is on ([showPushToShowHints], [hidePushToShowHints]).
 */
internal class FrontendInlayModelAdapter(private val editor: EditorImpl) : IProtocolHighlighterModelHandler {
  private val textMetricsStorage = InlayTextMetricsStorage(editor)
  /**
   * Linked map, so showing the hints adds inlays in the order their highlighters were first put
   * in.
   */
  private val pushToHintModels = LinkedHashMap<RangeHighlighter, HintInlayHighlighterModel>()
  private var pushToHintShown = false

  override fun accept(model: HighlighterModel): Boolean = model is HintInlayHighlighterModel

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    // Fails for any model accept rejects; callers must check accept first.
    model as HintInlayHighlighterModel
    // Re-initialization drops the old inlay first, so a highlighter never holds two.
    removeInlay(highlighter)
    // Push-to-hint models are always recorded; their inlay is made only while those hints are
    // shown.
    if (model.inlayProperties.inPushToHintMode) {
      pushToHintModels[highlighter] = model
      if (!pushToHintShown) return
    }
    // Null for a placement other than inline or after line end, leaving the highlighter without an
    // inlay.
    highlighter.inlay = addInlay(model)
  }

  override fun deinitialize(highlighter: RangeHighlighter) {
    // Forgetting the model matters: otherwise showPushToShowHints would make an inlay for a
    // highlighter that is gone.
    pushToHintModels.remove(highlighter)
    removeInlay(highlighter)
  }

  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean =
    HighlighterModelAgnosticComparator.compare(model, highlighter)

  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel = with(model as HintInlayHighlighterModel) {
    HintInlayHighlighterModel(relatesToPrecedingText, placement, text, icon, priority, inlayProperties, layer, isExactRange, documentVersion,
                              isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark, textToHighlight, textAttributesKey, id, properties,
                              startOffset, endOffset)
  }

  fun showPushToShowHints() {
    pushToHintShown = true
    // Skips highlighters that already have an inlay, so a second call adds nothing.
    pushToHintModels.forEach { (highlighter, model) -> if (highlighter.inlay == null) highlighter.inlay = addInlay(model) }
  }

  fun hidePushToShowHints() {
    pushToHintShown = false
    // The models stay recorded so the hints can be shown again; only their inlays go.
    pushToHintModels.keys.forEach { removeInlay(it) }
  }

  private fun addInlay(model: HintInlayHighlighterModel): Inlay<*>? {
    val atLineEnd = model.placement == InlayPlacement.AFTER_LINE_END
    val constraints = HorizontalConstraints(model.priority, model.relatesToPrecedingText, atLineEnd)
    val root = RecursivelyUpdatingRootPresentation(TextInlayPresentation(textMetricsStorage, true, model.text.toSimpleText()))
    // The renderer and the info share this list; the inlay is added to it once made.
    val info = InlayInfo(model, SmartList())
    val renderer = FrontendInlineHintRenderer(model.id, info, listOf(HorizontalConstrainedPresentation(root, constraints)))
    // Only INLINE and AFTER_LINE_END make inlays.
    val inlay = when (model.placement) {
      InlayPlacement.INLINE -> editor.inlayModel.addInlineElement(model.start, model.relatesToPrecedingText, model.priority, renderer)
      InlayPlacement.AFTER_LINE_END -> editor.inlayModel.addAfterLineEndElement(model.start, model.relatesToPrecedingText, renderer)
      else -> null
    }
    inlay?.let { info.inlays.add(it) }
    return inlay
  }

  private fun removeInlay(highlighter: RangeHighlighter) {
    // Disposing removes the inlay from the editor; clearing the reference lets removal run again
    // without effect.
    highlighter.inlay?.let { Disposer.dispose(it) }
    highlighter.inlay = null
  }
}
