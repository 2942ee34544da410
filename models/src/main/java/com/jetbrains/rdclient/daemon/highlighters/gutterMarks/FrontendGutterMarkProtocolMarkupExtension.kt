/*
 * Supplies the gutter-mark extension models that are attached to a document's markup model.
 * FrontendGutterMarkModelSupport later reads the action, hover, tooltip and drag-and-drop models
 * back through the getGutterMark calls.
 */
package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.editor.markup.GutterMarkProtocolExtensions
import com.jetbrains.rd.ide.model.GutterMarkActionModel
import com.jetbrains.rd.ide.model.GutterMarkDnDModel
import com.jetbrains.rd.ide.model.GutterMarkHoverModel
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.ide.model.TooltipProviderModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension

internal class FrontendGutterMarkProtocolMarkupExtension : IFrontendProtocolMarkupExtension {
  /**
   * Neither the lifetime nor the document is used, so every document gets the same four fresh
   * models.
   */
  override fun createExtensions(lifetime: Lifetime, document: Document): List<MarkupModelExtension> {
    // Each model is named by the string form of its key in GutterMarkProtocolExtensions.
    return listOf(
      GutterMarkActionModel(GutterMarkProtocolExtensions.GUTTER_MARK_ACTION_MODEL_KEY.toString()),
      GutterMarkHoverModel(GutterMarkProtocolExtensions.GUTTER_MARK_HOVER_MODEL_KEY.toString()),
      TooltipProviderModel(GutterMarkProtocolExtensions.GUTTER_MARK_TOOLTIPS_KEY.toString()),
      GutterMarkDnDModel(GutterMarkProtocolExtensions.GUTTER_MARK_DND_MODEL_KEY.toString())
    )
  }
}
