package com.jetbrains.rd.ide.editor.markup

import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.GutterMarkActionModel
import com.jetbrains.rd.ide.model.GutterMarkDnDModel
import com.jetbrains.rd.ide.model.GutterMarkHoverModel
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.TooltipProviderModel

/** The keys of the gutter marks' extensions of a markup model: clicks, hovers, tooltips, drag and drop. */
object GutterMarkProtocolExtensions {
  /**
   * Each key's type argument fixes the model type its getter returns, so each getter below must
   * pass the key of its own model.
   */
  val GUTTER_MARK_ACTION_MODEL_KEY = Key<GutterMarkActionModel>("GUTTER_MARK_ACTION_MODEL_KEY")
  val GUTTER_MARK_HOVER_MODEL_KEY = Key<GutterMarkHoverModel>("GUTTER_MARK_HOVER_MODEL_KEY")
  val GUTTER_MARK_TOOLTIPS_KEY = Key<TooltipProviderModel>("GUTTER_MARK_TOOLTIPS_KEY")
  val GUTTER_MARK_DND_MODEL_KEY = Key<GutterMarkDnDModel>("GUTTER_MARK_DND_MODEL_KEY")
}

/**
 * The key alone selects the extension, so these getters differ only in which key they pass.
 */
fun RdMarkupModel.getGutterMarkAction(): GutterMarkActionModel = getExtension(GutterMarkProtocolExtensions.GUTTER_MARK_ACTION_MODEL_KEY)

fun RdMarkupModel.getGutterMarkHoverModel(): GutterMarkHoverModel = getExtension(GutterMarkProtocolExtensions.GUTTER_MARK_HOVER_MODEL_KEY)

fun RdMarkupModel.getGutterMarkTooltipProviderModel(): TooltipProviderModel = getExtension(GutterMarkProtocolExtensions.GUTTER_MARK_TOOLTIPS_KEY)

fun RdMarkupModel.getGutterMarkDnDModel(): GutterMarkDnDModel = getExtension(GutterMarkProtocolExtensions.GUTTER_MARK_DND_MODEL_KEY)
