/*
 * Builds the line marker handler for one document's markup model. It creates a tooltip provider
 * tied to the given lifetime, labelled with the document's file name, and fed from the markup
 * model's line marker tooltip extension. That provider goes to the handler together with the line
 * marker action extension and the project. The two extension properties below look up the
 * extensions that the line marker markup extension registered under its companion keys.
 */
package com.jetbrains.rdclient.daemon.highlighters.lineMarkers

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.LineMarkerActionModel
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.TooltipProviderModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider

class FrontendLineMarkerModelSupport : IProtocolHighlighterModelSupport {
  override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession,
                             markupModel: RdMarkupModel, document: Document): IProtocolHighlighterModelHandler {
    // A document with no backing file gets the fixed label "IN_MEMORY_DOCUMENT" as its name.
    val name = FileDocumentManager.getInstance().getFile(document)?.presentableName ?: "IN_MEMORY_DOCUMENT"
    val tooltipProvider = FrontendTooltipProvider.create(
      lifetime,
      markupModel,
      name,
      markupModel.lineMarkerTooltipProviderModel,
    )
    return FrontendLineMarkerModelHandler(
      markupModel.lineMarkerActionsModel,
      tooltipProvider,
      project
    )
  }
}

/**
 * This lookup matches on `LINE_MARKER_TOOLTIPS_KEY`, the key whose string form was used as the
 * tooltip extension's ID.
 */
val RdMarkupModel.lineMarkerTooltipProviderModel: TooltipProviderModel
  get() = with(IFrontendProtocolMarkupExtension) { getExtension(FrontendLineMarkerMarkupExtension.LINE_MARKER_TOOLTIPS_KEY) }

/**
 * This lookup uses `LINE_MARKER_ACTIONS_KEY` in the same way.
 */
val RdMarkupModel.lineMarkerActionsModel: LineMarkerActionModel
  get() = with(IFrontendProtocolMarkupExtension) { getExtension(FrontendLineMarkerMarkupExtension.LINE_MARKER_ACTIONS_KEY) }
