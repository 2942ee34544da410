/*
 * Supplies the two protocol markup extensions that line markers need: a tooltip provider model and
 * a line marker action model, both created per document and lifetime.
 */
package com.jetbrains.rdclient.daemon.highlighters.lineMarkers

import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.LineMarkerActionModel
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.ide.model.TooltipProviderModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension

class FrontendLineMarkerMarkupExtension : IFrontendProtocolMarkupExtension {
  companion object {
    val LINE_MARKER_TOOLTIPS_KEY = Key<TooltipProviderModel>("LINE_MARKER_TOOLTIPS_KEY")
    val LINE_MARKER_ACTIONS_KEY = Key<LineMarkerActionModel>("LINE_MARKER_ACTIONS_KEY")
  }

  override fun createExtensions(lifetime: Lifetime, document: Document): List<MarkupModelExtension> {
    // Each extension's ID is the string form of its companion key, which is how the markup model
    // later locates the extension registered under that key.
    val tooltipProviderId = LINE_MARKER_TOOLTIPS_KEY.toString()
    val actionProviderId = LINE_MARKER_ACTIONS_KEY.toString()
    return listOf(TooltipProviderModel(tooltipProviderId), LineMarkerActionModel(actionProviderId))
  }
}
