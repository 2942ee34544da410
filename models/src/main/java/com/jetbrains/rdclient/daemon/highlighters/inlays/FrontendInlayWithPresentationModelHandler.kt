/*
 * Turns constrained-inlay highlighter models from the protocol into editor inlays. `accept`
 * selects `ConstrainedInlayHighlighterModel` instances, and `initialize` then converts the model's
 * presentation tree with `toPresentation` and wraps it in a `RecursivelyUpdatingRootPresentation`.
 * The result either updates the inlay already stored in `highlighter.inlay` or becomes a new
 * inline, after-line-end or block inlay, which is then stored there. `compare` and `move` let the
 * caller match existing highlighters against models and shift a model's offsets.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.codeInsight.hints.BlockConstrainedPresentation
import com.intellij.codeInsight.hints.BlockConstraints
import com.intellij.codeInsight.hints.BlockInlayRenderer
import com.intellij.codeInsight.hints.HorizontalConstrainedPresentation
import com.intellij.codeInsight.hints.HorizontalConstraints
import com.intellij.codeInsight.hints.InlayContentListener
import com.intellij.codeInsight.hints.InlineInlayRenderer
import com.intellij.codeInsight.hints.LinearOrderInlayRenderer
import com.intellij.codeInsight.hints.presentation.InlayTextMetricsStorage
import com.intellij.codeInsight.hints.presentation.PresentationFactory
import com.intellij.codeInsight.hints.presentation.RecursivelyUpdatingRootPresentation
import com.intellij.codeInsight.hints.presentation.ScaleAwarePresentationFactory
import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.InlayProperties
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.impl.RangeMarkerImpl
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BlockConstrainsModel
import com.jetbrains.rd.ide.model.ConstrainedInlayHighlighterModel
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.HorizontalConstraintsModel
import com.jetbrains.rd.ide.model.InlayWithPresentationEventsModel
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator

@Suppress("UnstableApiUsage")
class FrontendInlayWithPresentationModelHandler(private val editor: EditorImpl, val project: Project?, private val inlayEventsModel: InlayWithPresentationEventsModel) : IProtocolHighlighterModelHandler {

    /**
     * One metrics storage is built per handler, and every presentation this handler creates shares
     * it.
     */
    private val textMetricsStorage = InlayTextMetricsStorage(editor)

    override fun accept(model: HighlighterModel): Boolean = model is ConstrainedInlayHighlighterModel

    override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
        // Callers must only pass models for which `accept` returned true, since this cast throws
        // on any other model type.
        model as ConstrainedInlayHighlighterModel

        // The marker sticks to the right exactly when the inlay relates to the preceding text, so
        // the highlighter and the inlay keep to the same side of the text.
        val relatesToPrecedingText = model.constraints.relatesToPrecedingText
        (highlighter as RangeMarkerImpl).isStickingToRight = relatesToPrecedingText

        val factory = PresentationFactory(editor)
        val scaledPresentationFactory = ScaleAwarePresentationFactory(editor, factory)
        // A null result, meaning some node in the presentation tree could not be converted, leaves
        // the highlighter with no new inlay and no update.
        val presentation = model.presentation.presentation.toPresentation(textMetricsStorage, model.id, inlayEventsModel, scaledPresentationFactory)?: return
        val root = RecursivelyUpdatingRootPresentation(presentation)
        // On this path only the content is replaced; the existing inlay keeps its placement, and
        // new constraints from the model are not applied.
        if (highlighter.inlay != null) {
            // An inlay already exists: refresh its cached presentation in place
            val renderer = highlighter.inlay?.renderer as? LinearOrderInlayRenderer<*>
            (renderer?.cachedPresentation as RecursivelyUpdatingRootPresentation?)?.update(root.content, editor, factory)
            return
        }
        val constraints = model.constraints
        val inlay: Inlay<*>? = when (constraints) {
            is HorizontalConstraintsModel -> {
                val horizontalConstraints = HorizontalConstraints(constraints.priority, relatesToPrecedingText, constraints.placedAtTheEndOfLine)
                val constrainedPresentation = HorizontalConstrainedPresentation(root, horizontalConstraints)
                val renderer = InlineInlayRenderer(listOf(constrainedPresentation))
                // The after-line-end call takes no priority argument, so `constraints.priority`
                // only takes effect for inline placement.
                if (horizontalConstraints.placedAtTheEndOfLine)
                    editor.inlayModel.addAfterLineEndElement(model.start, horizontalConstraints.relatesToPrecedingText, renderer)
                else
                    editor.inlayModel.addInlineElement(model.start, horizontalConstraints.relatesToPrecedingText, horizontalConstraints.priority, renderer)
            }
            is BlockConstrainsModel -> {
                val blockConstraints = BlockConstraints(relatesToPrecedingText, constraints.priority)
                val constrainedPresentation = BlockConstrainedPresentation(root, blockConstraints)
                val renderer = BlockInlayRenderer(factory, listOf(constrainedPresentation))
                // Block inlays use `model.start` as their offset; showAbove, showWhenFolded and
                // priority come straight from the block constraints model.
                editor.inlayModel.addBlockElement(model.start,
                    InlayProperties().relatesToPrecedingText(relatesToPrecedingText)
                        .showAbove(constraints.showAbove)
                        .showWhenFolded(constraints.showWhenFolded)
                        .priority(blockConstraints.priority), renderer)
            }
            else -> return
        }
        // The result is stored even when the inlay model returned null, so `compare` later finds
        // no inlay and returns false.
        highlighter.inlay = inlay
        // Both renderer kinds created above are `LinearOrderInlayRenderer`s, so this cast holds;
        // the listener links content changes in the presentation to this inlay.
        if (inlay != null) {
            (inlay.renderer as LinearOrderInlayRenderer<*>).setListener(InlayContentListener(inlay))
        }
    }

    /**
     * Only inline renderers are compared, and after-line-end inlays use them too. Block inlays, or
     * a highlighter with no stored inlay, always give false.
     */
    override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean {
        val inlay = highlighter.inlay ?: return false
        if (inlay.renderer is InlineInlayRenderer) {
            return HighlighterModelAgnosticComparator.compare(model, highlighter)
        }
        return false
    }

    /**
     * Returns a new model with the given offsets, and every other field is copied.
     */
    override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel {
        return (model as ConstrainedInlayHighlighterModel).move(startOffset, endOffset)
    }
}
