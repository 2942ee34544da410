/*
 * Builds the doc-render folding handler, but only for editors; document-level markup gets none.
 * For each editor it forwards region updates from the protocol to the frontend item manager and
 * attaches a markup listener adapter. It then creates a tooltip provider and the handler from the
 * markup model's gutter-mark sub-models. The subscription, listener and tooltip provider all take
 * the given lifetime.
 */
package com.jetbrains.rdclient.daemon.highlighters.renderedDocs

import com.intellij.codeInsight.documentation.render.DocRenderItemManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.editor.markup.getGutterMarkAction
import com.jetbrains.rd.ide.editor.markup.getGutterMarkDnDModel
import com.jetbrains.rd.ide.editor.markup.getGutterMarkHoverModel
import com.jetbrains.rd.ide.editor.markup.getGutterMarkTooltipProviderModel
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport
import com.jetbrains.rdclient.daemon.highlighters.MarkupListenerManager
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider
import com.jetbrains.rdclient.daemon.util.presentableName

class FrontendDocRenderFoldingModelSupport : IProtocolHighlighterModelSupport {
  /**
   * Always null, so document-only markup has no doc-render folding handler.
   */
  override fun createHandler(lifetime: Lifetime,
                             project: Project?,
                             session: ClientAppSession,
                             markupModel: RdMarkupModel,
                             document: Document): IProtocolHighlighterModelHandler? = null

  override fun createHandler(lifetime: Lifetime,
                             project: Project?,
                             session: ClientAppSession,
                             markupModel: RdMarkupModel,
                             editor: Editor): IProtocolHighlighterModelHandler? {

    val docRenderModel = markupModel.getDocRenderModel()
    // If the platform's item manager is not the frontend implementation, nothing is subscribed or
    // attached and no handler is returned.
    val itemManager = DocRenderItemManager.getInstance() as? FrontendDocRenderItemManager ?: return null

    docRenderModel
      .updateRegions
      .advise(lifetime) {
      // Each update is passed to the item manager for this editor, with the flag set to true.
      itemManager.updateItems(editor, it, true)
    }


    // Bound to the same lifetime as the region subscription above.
    MarkupListenerManager
      .getInstance()
      .attachListener(lifetime, editor, FrontendDocRenderModelAdapter(editor))

    val tooltipProviderModel = markupModel.getGutterMarkTooltipProviderModel()

    // The tooltip provider is labelled with the document's presentable name and shares the
    // handler's lifetime.
    val tooltipProvider = FrontendTooltipProvider.create(lifetime, markupModel, editor.document.presentableName(),
                                                         tooltipProviderModel)
    return FrontendDocRenderFoldingModelHandler(markupModel.getGutterMarkAction(), markupModel.getGutterMarkHoverModel(),
                                                tooltipProvider, markupModel.getGutterMarkDnDModel(), editor)

  }
}
