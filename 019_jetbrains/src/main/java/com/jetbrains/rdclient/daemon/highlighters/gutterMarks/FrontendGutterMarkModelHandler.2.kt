package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.actions.applyPresentationModel
import com.jetbrains.rd.ide.model.AlignmentModel
import com.jetbrains.rd.ide.model.GutterMarkActionModel
import com.jetbrains.rd.ide.model.GutterMarkDnDModel
import com.jetbrains.rd.ide.model.GutterMarkHoverModel
import com.jetbrains.rd.ide.model.GutterMarkRendererModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider
import com.jetbrains.rdclient.patches.isPatchEngineEnabled

/**
 * The when has no else branch, so adding an AlignmentModel value without a mapping here stops this
 * from compiling.
 */
private fun AlignmentModel.toAlignment(): Alignment {
  return when (this) {
    AlignmentModel.LINE_NUMBERS -> Alignment.LINE_NUMBERS
    AlignmentModel.LEFT -> Alignment.LEFT
    AlignmentModel.RIGHT -> Alignment.RIGHT
    AlignmentModel.CENTER -> Alignment.CENTER
  }
}

/**
 * Builds a gutter icon renderer from the protocol model. Each optional action or popup group stays
 * null when the model has none.
 */
fun createRenderer(
  model: GutterMarkRendererModel,
  id: Long,
  highlighter: RangeHighlighter,
  gutterMarkActionModel: GutterMarkActionModel,
  gutterMarkHoverModel: GutterMarkHoverModel,
  tooltipProvider: FrontendTooltipProvider,
  dndModel: GutterMarkDnDModel
): GutterIconRenderer {

  // All model fields are converted once, up front, so either renderer variant receives the same
  // GutterMarkInfo.
  val info = GutterMarkInfo(
    id,
    fromModel(model.icon),
    getWeight(model),
    model.isNavigatable,
    model.alignment.toAlignment(),
    model.supportsDnD,
    model.leftAction?.toPresentation(),
    model.middleAction?.toPresentation(),
    model.rightAction?.toPresentation(),
    model.popupGroup?.toPresentation()
  )

  // The renderer implementation depends on whether the patch engine is enabled
  val provider: (RangeHighlighter, GutterMarkInfo, GutterMarkActionModel, GutterMarkHoverModel, FrontendTooltipProvider, GutterMarkDnDModel) -> GutterIconRenderer =
    if (isPatchEngineEnabled()) FrontendGutterMarkModelHandlerCreateRendererProviderClosure
    else FrontendGutterMarkModelHandlerCreateRendererProviderClosure2

  // The arguments go in the order of the provider type, which both renderer variants must accept.
  val renderer = provider(highlighter, info, gutterMarkActionModel, gutterMarkHoverModel, tooltipProvider, dndModel)

  return renderer
}

/**
 * Every call returns a new template presentation, so marks never share or overwrite each other's
 * presentation state.
 */
private fun com.jetbrains.rd.ide.model.PresentationModel.toPresentation(): Presentation {
  val presentation = Presentation.newTemplatePresentation()
  // Null is passed as the first argument, so the presentation is filled only from this model.
  applyPresentationModel(null, presentation, this@toPresentation)
  return presentation
}

/**
 * Pairs the frontend weight, derived from the item kind, with the backend priority list, which is
 * kept unchanged.
 */
private fun getWeight(model: GutterMarkRendererModel): GutterMarkWeight {
  return GutterMarkWeight(getWeightBy(model.kind), model.priority)
}
