/*
 * Registers the inlay-with-presentation events model as an editor-level markup extension only. The
 * document variant returns nothing, while the editor variant creates one model named by the string
 * form of the companion key. This is the model type whose sendMouseEvent signal the presentation
 * wrapper fires.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.InlayWithPresentationEventsModel
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension

class InlayEventsModelExtension : IFrontendProtocolMarkupExtension {
  override fun createExtensions(lifetime: Lifetime, document: Document): List<MarkupModelExtension> = emptyList()

  override fun createExtensions(lifetime: Lifetime, editor: Editor): List<MarkupModelExtension> =
    listOf(InlayWithPresentationEventsModel(INLAY_WITH_PRESENTATION_EVENTS_MODEL_EXTENSION_KEY.toString()))

  companion object {
    val INLAY_WITH_PRESENTATION_EVENTS_MODEL_EXTENSION_KEY: Key<InlayWithPresentationEventsModel> = Key("INLAY_WITH_PRESENTATION_EVENTS_MODEL_EXTENSION_KEY")
  }
}
