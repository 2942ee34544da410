/*
 * Builds the frontend handler for gutter marks on one document's markup model by pulling the
 * action, hover, tooltip-provider and drag-and-drop models out of that markup model and passing
 * them to FrontendGutterMarkModelHandler.
 */
package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.editor.markup.getGutterMarkAction
import com.jetbrains.rd.ide.editor.markup.getGutterMarkDnDModel
import com.jetbrains.rd.ide.editor.markup.getGutterMarkHoverModel
import com.jetbrains.rd.ide.editor.markup.getGutterMarkTooltipProviderModel
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider
import com.jetbrains.rdclient.daemon.util.presentableName

internal class FrontendGutterMarkModelSupport : IProtocolHighlighterModelSupport {
  override fun createHandler(
    lifetime: Lifetime,
    project: Project?,
    session: ClientAppSession,
    markupModel: RdMarkupModel,
    document: Document
  ): IProtocolHighlighterModelHandler {
    // The tooltip provider is created first, so it can be bound to the lifetime and labelled with
    // the document's presentable name. The handler itself only receives the finished provider.
    val provider = FrontendTooltipProvider.create(lifetime, markupModel, document.presentableName(), markupModel.getGutterMarkTooltipProviderModel())
    // The argument order must match the handler's constructor: action, hover, tooltip provider,
    // drag-and-drop.
    return FrontendGutterMarkModelHandler(
      markupModel.getGutterMarkAction(),
      markupModel.getGutterMarkHoverModel(),
      provider,
      markupModel.getGutterMarkDnDModel()
    )
  }

}
