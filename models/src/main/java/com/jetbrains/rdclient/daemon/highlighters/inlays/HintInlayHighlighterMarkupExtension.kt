/*
 * Registers two markup model extensions for each document, an interaction model and a tooltip
 * provider, each named by the string form of its companion key. The companion's
 * getInteractionModel finds the interaction extension for an editor through the markup contributor
 * of the editor's project and document.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.HintInlayHighlighterInteractionModel
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.ide.model.TooltipProviderModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.FrontendMarkupContributor
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension
import com.jetbrains.rdclient.daemon.components.FrontendMarkupHost

class HintInlayHighlighterMarkupExtension : IFrontendProtocolMarkupExtension {
  override fun createExtensions(lifetime: Lifetime, document: Document): List<MarkupModelExtension> {
    return listOf(HintInlayHighlighterInteractionModel(HINT_INLAY_HIGHLIGHTER_INTERACTION_MODEL_KEY.toString()),
                  TooltipProviderModel(HINT_INLAY_HIGHLIGHTER_TOOLTIP_PROVIDER_MODEL_KEY.toString()))
  }

  companion object {
    val HINT_INLAY_HIGHLIGHTER_TOOLTIP_PROVIDER_MODEL_KEY : Key<TooltipProviderModel> = Key("HINT_INLAY_HIGHLIGHTER_TOOLTIP_PROVIDER_MODEL_KEY")
    val HINT_INLAY_HIGHLIGHTER_INTERACTION_MODEL_KEY: Key<HintInlayHighlighterInteractionModel> = Key("HINT_INLAY_HIGHLIGHTER_INTERACTION_MODEL_KEY")

    fun getInteractionModel(editor: Editor) : HintInlayHighlighterInteractionModel? {
      // Requires the editor to belong to a project; the !! throws for an editor that has none.
      val project = editor.project!!
      val document = editor.document

      val markupContributor: FrontendMarkupContributor? = FrontendMarkupHost.getMarkupContributor(project, document)
      // Returns null when no markup contributor or markup adapter exists for the document.
      return markupContributor?.markupAdapter?.getExtension(HINT_INLAY_HIGHLIGHTER_INTERACTION_MODEL_KEY)
    }
  }
}
