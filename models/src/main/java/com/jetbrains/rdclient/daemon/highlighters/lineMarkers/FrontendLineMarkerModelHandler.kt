/*
 * Applies line marker highlighter models to editor range highlighters. `accept` restricts the
 * handler to `LineMarkerHighlighterModel`, and `initialize` relies on that check before it casts.
 * `initialize` resolves a renderer through the renderer provider extension point, matching on the
 * model's renderer ID. For active models it then wraps the renderer in a delegating renderer that
 * carries the shared action model and tooltip provider. `move` produces a copy of a model at new
 * offsets.
 */
package com.jetbrains.rdclient.daemon.highlighters.lineMarkers

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.markup.LineMarkerRenderer
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.LineMarkerActionModel
import com.jetbrains.rd.ide.model.LineMarkerHighlighterModel
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.highlighters.lineMarkers.renderers.DefaultLineMarkerRendererProvider
import com.jetbrains.rdclient.daemon.highlighters.lineMarkers.renderers.DelegatingFrontendLineMarkerRenderer
import com.jetbrains.rdclient.daemon.highlighters.lineMarkers.renderers.FrontendLineMarkerRendererProvider
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator

class FrontendLineMarkerModelHandler(private val actionModel: LineMarkerActionModel?,
                                     private val tooltipProvider: FrontendTooltipProvider?,
                                     private val project: Project?) : IProtocolHighlighterModelHandler {
  companion object {
    private val logger = Logger.getInstance(FrontendLineMarkerModelHandler::class.java)
  }

  override fun accept(model: HighlighterModel): Boolean = model is LineMarkerHighlighterModel

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    // The cast throws for any other model type, so callers must call `accept` first.
    model as LineMarkerHighlighterModel
    // When the provider yields no renderer, the highlighter's existing line marker renderer is
    // left untouched.
    val renderer: LineMarkerRenderer = findRenderer(model, highlighter) ?: return

    // Only active markers receive the model ID, the converted position and the action and tooltip
    // plumbing; inactive ones get the bare renderer.
    if (model.isActive) {
      highlighter.lineMarkerRenderer = DelegatingFrontendLineMarkerRenderer(renderer, model.id, model.position.fromModel(),
                                                                            actionModel, tooltipProvider)
    } else {
      highlighter.lineMarkerRenderer = renderer
    }
  }

  private fun findRenderer(model: LineMarkerHighlighterModel, highlighter: RangeHighlighter): LineMarkerRenderer? {
    val rendererId = model.renderer.rendererId
    // Only the first registered provider whose ID matches is used, so a duplicate ID registered
    // later never takes effect.
    var provider = FrontendLineMarkerRendererProvider.EP_NAME.findFirstSafe { it.id == rendererId }
    if (provider == null) {
      logger.warn("Renderer provider with ID=${rendererId} was not found")
      // An unknown ID falls back to the default provider; the `!!` throws if no default provider
      // is registered either.
      provider = FrontendLineMarkerRendererProvider.EP_NAME.findFirstSafe { it.id == DefaultLineMarkerRendererProvider.ID }!!
    }

    return provider.createRenderer(model, highlighter, project)
  }

  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean = HighlighterModelAgnosticComparator.compare(model, highlighter)

  /**
   * All fields are copied from the original except the offsets, which are replaced, and the fifth
   * constructor argument, which is always false here.
   */
  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel = (model as LineMarkerHighlighterModel).run {
    LineMarkerHighlighterModel(renderer,
                               position,
                               isActive,
                               layer,
                               false,
                               documentVersion,
                               isGreedyToLeft,
                               isGreedyToRight,
                               isThinErrorStripeMark,
                               textToHighlight,
                               textAttributesKey,
                               id,
                               properties,
                               startOffset,
                               endOffset)
  }
}
