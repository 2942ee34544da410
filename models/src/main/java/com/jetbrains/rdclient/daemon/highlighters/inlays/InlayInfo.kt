/*
 * Bundles the fields of a hint inlay highlighter model with the editor inlays created for it, so
 * both can be handled as one value.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.editor.Inlay
import com.intellij.util.SmartList
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.ide.model.HintInlayHighlighterModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.InlayPlacement
import com.jetbrains.rd.ide.model.InlayProperties
import com.jetbrains.rd.ide.model.RichTextModel

/**
 * As a data class, its equality and hashCode cover all nine properties, including the mutable
 * inlays list.
 */
internal data class InlayInfo(
  val id: Long,
  val textAttributesKeyModel: TextAttributesKeyModel?,
  val relatesToPrecedingText: Boolean,
  val placement: InlayPlacement,
  val text: RichTextModel,
  val icon: IconModel?,
  val priority: Int,
  val inlayProperties: InlayProperties,
  val inlays: SmartList<Inlay<*>>,
) {
  /**
   * Copies each model field into the primary constructor in order, and stores the given inlays
   * list as is rather than copying it.
   */
  constructor(
    model: HintInlayHighlighterModel,
    inlays: SmartList<Inlay<*>>,
  ) : this(model.id, model.textAttributesKey, model.relatesToPrecedingText, model.placement, model.text, model.icon, model.priority, model.inlayProperties, inlays)
}
