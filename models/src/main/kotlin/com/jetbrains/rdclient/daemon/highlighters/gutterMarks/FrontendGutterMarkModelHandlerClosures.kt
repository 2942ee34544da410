package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.GutterMarkActionModel
import com.jetbrains.rd.ide.model.GutterMarkDnDModel
import com.jetbrains.rd.ide.model.GutterMarkHoverModel
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider

/** The renderer of a gutter mark under the patch engine: its clicks and popup group are backend actions. */
internal object FrontendGutterMarkModelHandlerCreateRendererProviderClosure :
  (RangeHighlighter, GutterMarkInfo, GutterMarkActionModel, GutterMarkHoverModel, FrontendTooltipProvider, GutterMarkDnDModel) -> GutterIconRenderer {
  /**
   * One shared object serves every handler; all six arguments go to
   * FrontendAsyncGutterIconRenderer unchanged.
   */
  override fun invoke(highlighter: RangeHighlighter, info: GutterMarkInfo, actionModel: GutterMarkActionModel, hoverModel: GutterMarkHoverModel,
                      tooltipProvider: FrontendTooltipProvider, dndModel: GutterMarkDnDModel): GutterIconRenderer =
    FrontendAsyncGutterIconRenderer(highlighter, info, actionModel, hoverModel, tooltipProvider, dndModel)
}

/** The renderer of a gutter mark without the patch engine: its left click goes to the markup's gutter mark action model. */
internal object FrontendGutterMarkModelHandlerCreateRendererProviderClosure2 :
  (RangeHighlighter, GutterMarkInfo, GutterMarkActionModel, GutterMarkHoverModel, FrontendTooltipProvider, GutterMarkDnDModel) -> GutterIconRenderer {
  /**
   * Same signature as the patch engine closure, so either can be chosen where a renderer factory
   * is needed; only the renderer class differs.
   */
  override fun invoke(highlighter: RangeHighlighter, info: GutterMarkInfo, actionModel: GutterMarkActionModel, hoverModel: GutterMarkHoverModel,
                      tooltipProvider: FrontendTooltipProvider, dndModel: GutterMarkDnDModel): GutterIconRenderer =
    FrontendGutterIconRenderer(highlighter, info, actionModel, hoverModel, tooltipProvider, dndModel)
}
