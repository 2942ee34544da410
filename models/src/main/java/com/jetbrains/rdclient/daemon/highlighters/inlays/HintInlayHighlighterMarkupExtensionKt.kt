/*
 * Adds a property on RdMarkupModel that returns its tooltip-provider extension, looked up by the
 * key HintInlayHighlighterMarkupExtension registers it under.
 */
@file:JvmName("HintInlayHighlighterMarkupExtensionKt")

package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.jetbrains.rd.ide.editor.markup.getExtension
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.TooltipProviderModel

val RdMarkupModel.hintInlayHighlighterTooltipProvider: TooltipProviderModel
  get() = getExtension(HintInlayHighlighterMarkupExtension.Companion.HINT_INLAY_HIGHLIGHTER_TOOLTIP_PROVIDER_MODEL_KEY)
