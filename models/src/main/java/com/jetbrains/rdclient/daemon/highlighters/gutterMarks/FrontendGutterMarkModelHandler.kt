/*
 * Handles backend gutter-mark highlighter models on the client. accept selects
 * GutterMarkHighlighterModel. initialize then applies text attributes and attaches a gutter icon
 * renderer. compare delegates matching to a model-agnostic comparator, and move returns a copy
 * with new offsets. initialize, compare and move cast the model unchecked, so they throw for any
 * model that accept would reject. createRenderer turns the renderer model into GutterMarkInfo and
 * picks the renderer implementation by whether the patch engine is enabled. The action, hover,
 * tooltip and DnD models held by the handler are shared by every renderer it creates.
 */
package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.editor.markup.GutterIconRenderer.Alignment
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.actions.applyPresentationModel
import com.jetbrains.rd.ide.model.AlignmentModel
import com.jetbrains.rd.ide.model.GutterMarkActionModel
import com.jetbrains.rd.ide.model.GutterMarkDnDModel
import com.jetbrains.rd.ide.model.GutterMarkHighlighterModel
import com.jetbrains.rd.ide.model.GutterMarkHoverModel
import com.jetbrains.rd.ide.model.GutterMarkRendererModel
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.platform.daemon.TextAttributesRegistrationHost
import com.jetbrains.rd.platform.daemon.toTextAttributes
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider
import com.jetbrains.rdclient.daemon.util.HighlighterModelAgnosticComparator
import com.jetbrains.rdclient.patches.isPatchEngineEnabled

/**
 * Holds the four protocol endpoints that every created renderer reports clicks, hovers, tooltips
 * and drag and drop through.
 */
class FrontendGutterMarkModelHandler(
  private val gutterMarkActionModel: GutterMarkActionModel,
  private val gutterMarkHoverModel: GutterMarkHoverModel,
  private val tooltipProvider: FrontendTooltipProvider,
  private val dndModel: GutterMarkDnDModel
) : IProtocolHighlighterModelHandler {

  /**
   * Gatekeeper for the other methods, which assume the model has this type.
   */
  override fun accept(model: HighlighterModel): Boolean {
    return model is GutterMarkHighlighterModel
  }

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    model as GutterMarkHighlighterModel

    // A registered attributes key takes precedence. It is resolved through the registration host
    // by its model value.
    model.textAttributesKey?.let {
      highlighter.textAttributesKey = TextAttributesRegistrationHost.getInstance().getTextAttributesKey(it)
    }

    // Inline text attributes are used only when no key is given, and only if the highlighter is a
    // RangeHighlighterEx. Otherwise they are ignored.
    if (model.textAttributesKey == null) {
      model.textAttributes?.let {
        (highlighter as? RangeHighlighterEx)?.textAttributes = it.toTextAttributes()
      }
    }
    // A new renderer is attached on every initialize. It carries the model id, which all backend
    // signals use.
    highlighter.gutterIconRenderer = createRenderer(
      model.gutterMarkRenderer, model.id, highlighter, gutterMarkActionModel, gutterMarkHoverModel, tooltipProvider, dndModel)
  }

  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean {
    model as GutterMarkHighlighterModel
    return HighlighterModelAgnosticComparator.compare(model, highlighter)
  }

  /**
   * The model is not changed in place. A new model is built with every field copied and only the
   * offsets replaced.
   */
  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel {
    model as GutterMarkHighlighterModel
    // The constructor arguments are positional, so their order must match the generated model's
    // constructor exactly.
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

/**
 * This is an exhaustive when expression with no else branch, so any new AlignmentModel value stops
 * it compiling until it is mapped here.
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
 * Action presentations missing from the model stay null in the info, which makes the renderer's
 * click and popup getters return null.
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

  // The arguments are positional in GutterMarkInfo's constructor order. The icon is converted from
  // its model, and the weight is derived from kind and priority.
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

  // The concrete renderer type depends on the chosen provider. The extension overload below casts
  // the result to FrontendGutterIconRenderer and throws if it is anything else.
  val renderer = provider(highlighter, info, gutterMarkActionModel, gutterMarkHoverModel, tooltipProvider, dndModel)

  return renderer
}

/** The same renderer for a mark that a highlighter of another kind carries (a rendered doc's). */
fun GutterMarkRendererModel.createRenderer(
  id: Long,
  highlighter: RangeHighlighter,
  gutterMarkActionModel: GutterMarkActionModel,
  gutterMarkHoverModel: GutterMarkHoverModel,
  tooltipProvider: FrontendTooltipProvider,
  dndModel: GutterMarkDnDModel
): FrontendGutterIconRenderer =
  createRenderer(this, id, highlighter, gutterMarkActionModel, gutterMarkHoverModel, tooltipProvider, dndModel) as FrontendGutterIconRenderer

private fun com.jetbrains.rd.ide.model.PresentationModel.toPresentation(): Presentation {
  // A fresh template presentation is filled from the model and returned unchanged, ready to be
  // copied into action templates.
  val presentation = Presentation.newTemplatePresentation()
  applyPresentationModel(null, presentation, this@toPresentation)
  return presentation
}

/**
 * The weight pairs the value derived from the mark kind with the backend priority, and the
 * renderer uses it for ordering.
 */
private fun getWeight(model: GutterMarkRendererModel): GutterMarkWeight {
  return GutterMarkWeight(getWeightBy(model.kind), model.priority)
}
